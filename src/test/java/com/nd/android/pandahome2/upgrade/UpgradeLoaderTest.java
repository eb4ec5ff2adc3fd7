package com.nd.android.pandahome2.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.nd.android.pandahome2.net.ApiClient;
import com.nd.android.pandahome2.net.ResultInfo;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PluginRoutes;

@RunWith(RobolectricTestRunner.class)
public class UpgradeLoaderTest {

    private Application app;

    @Before
    public void setUp() {
        PluginRoutes.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void cacheDirInitLoadsTheUpgradeListAndFillsMissingDownloadAddresses() {
        List apps = UpgradeCache.initCacheDir(app);

        assertEquals(2, apps.size());
        AppInfo notes = (AppInfo) apps.get(0);
        assertEquals("com.example.quicknotes", notes.identifier);
        assertEquals("http://apps.example/soft/download.aspx?identifier=com.example.quicknotes", notes.downloadUrl);
        AppInfo torch = (AppInfo) apps.get(1);
        assertTrue(torch.downloadUrl, torch.downloadUrl.contains("com.example.torch"));
    }

    @Test
    public void installedAppsAreLeftOutAndTheCachedListGetsItsIcons() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quicknotes";
        shadowOf(app.getPackageManager()).installPackage(installed);
        UpgradeCache.initCacheDir(app);

        List apps = UpgradeLoader.loadUpgradeApps(app, true);

        assertEquals(1, apps.size());
        assertEquals("com.example.torch", ((AppInfo) apps.get(0)).identifier);
        assertTrue(new File(UpgradeCache.cacheDir + "/upgradeapp").isFile());
        File icon = new File(UpgradeCache.cacheDir + "/com.example.torch.a");
        for (int i = 0; i < 100 && !icon.isFile(); i++) {
            Thread.sleep(50);
        }
        assertTrue("icon cached", icon.isFile());
    }

    /** A server that closes the first connection without a reply gets the request again, and its reply is read. */
    @Test
    public void aRequestThatGetsNoReplyIsSentAgain() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> {
                try {
                    for (int i = 0; i < 2; i++) {
                        try (Socket s = server.accept()) {
                            InputStream in = s.getInputStream();
                            for (int n = 0, b; n < 4 && (b = in.read()) != -1; ) {
                                n = (b == '\r' || b == '\n') ? n + 1 : 0;
                            }
                            if (i == 1) {
                                OutputStream out = s.getOutputStream();
                                out.write(("HTTP/1.1 200 OK\r\nResultCode: 0\r\nContent-Length: 9\r\n"
                                        + "Connection: close\r\n\r\n{\"a\":\"b\"}").getBytes(StandardCharsets.UTF_8));
                                out.flush();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            serve.start();

            ResultInfo ri = ApiClient.getInstance(app).request(
                    "http://127.0.0.1:" + server.getLocalPort() + "/action.ashx", new HashMap(), "");

            assertTrue(ri.isOk());
            assertEquals("{\"a\":\"b\"}", ri.getResponseJson());
        }
    }

    @Test
    public void theWelcomePageOffersTheFirstUpgradeAppInItsCheckbox() throws Exception {
        AppUtils.openReadMe(app);
        ReadMeNewActivity page = Robolectric.buildActivity(ReadMeNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        CheckBox box = page.findViewById(R.id.recommend_app_check);
        String tip = app.getString(R.string.readme_recommend_app_cb_msg, "Quick Notes");
        for (int i = 0; i < 400 && !tip.contentEquals(box.getText()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(tip, box.getText().toString());
        assertEquals(View.VISIBLE, box.getVisibility());
    }
}
