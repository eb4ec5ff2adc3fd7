package com.bd.launcher.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.webconnect.ServiceState;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.versionupdate.UpdateManagerFactory;

import standin.KitsetRoutes;
import standin.PluginRoutes;
import standin.StandInServer;
import standin.WebconnectRoutes;

@RunWith(RobolectricTestRunner.class)
public class DefaultUpdateManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        PluginRoutes.install();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app); // as LauncherApplication does
        // both singletons keep the first context; each test has its own application
        clear(BaiduUpdateIntentFactory.class);
        clear(com.baidu.clientupdate.a_2.class);
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Polls every 25 ms for up to 200 tries, about 5 s, idling the main looper each turn so posted
     * work runs. It returns quietly on timeout, and the caller's checks then report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUsersCheckFindsTheNewerVersionAndOpensTheUpdateDialog() throws Exception {
        ServiceState updater = DefaultUpdateManager.createUpdater(app, new Handler(Looper.getMainLooper()));
        updater.checkForUpdate();

        // A one-element array lets the lambda keep the intent it found, since a captured local
        // can't be reassigned.
        Intent[] dialog = new Intent[1];
        waitFor(() -> (dialog[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("update dialog started", dialog[0]);
        assertEquals("com.daldato.dxhome_SHOW_UPDATE_DIALOG", dialog[0].getAction());
        com.baidu.clientupdate.b.c info = (com.baidu.clientupdate.b.c) dialog[0].getSerializableExtra("lcupdate_info");
        assertEquals("1", info.o);
        assertEquals("9.9.0", info.b);
        assertEquals("http://download.example/webconnect/files/dxhome-9.9.0.apk", info.c);
    }

    @Test
    public void aRefusedCheckShowsTheNetworkErrorToast() throws Exception {
        // The check route answers 503, so the check fails as a network error would.
        StandInServer.get().route("/clientupdate/check",
                exchange -> StandInServer.send(exchange, 503, "text/plain", "busy"));
        try {
            DefaultUpdateManager.createUpdater(app, new Handler(Looper.getMainLooper())).checkForUpdate();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(com.daldato.dxhome.R.string.lc_network_error), ShadowToast.getTextOfLatestToast());
        } finally {
            // Reinstalled so later tests get the normal check route back.
            PluginRoutes.install();
        }
    }

    @Test
    public void thePeriodicCheckOnWifiDownloadsTheNewVersionSilently() throws Exception {
        WebconnectRoutes.install();
        // the switch document names the update client as the launcher's updater
        StandInServer.get().route("/commonuse/clientconfig.ashx", exchange -> StandInServer.send(exchange, 200,
                "application/json; charset=utf-8", "{\"ver\":4,\"launcher_updater\":\"lc\"}"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ScreenPictures.bindDownloadService();
        try {
            // as SoftUpdateCheckRunnable runs the periodic check, off the main thread
            Thread worker = new Thread(() -> UpdateManagerFactory.createUpdater(app,
                    new Handler(Looper.getMainLooper())).checkForUpdate(false));
            worker.start();
            // Waits up to 15 s for the package to appear under the download path, named by package
            // name plus "_9.9.0.apk".
            File apk = new File(AppDataPaths.DOWNLOAD_PATH, app.getPackageName() + "_9.9.0.apk");
            long end = System.currentTimeMillis() + 15000;
            while (!apk.exists() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            byte[] served = Files.readAllBytes(StandInServer.data("webconnect/files/dxhome-9.9.0.apk").toPath());
            // The downloaded file must match the served one byte for byte.
            org.junit.Assert.assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
            // The default is true, so a missing key fails as well.
            org.junit.Assert.assertFalse(app.getSharedPreferences("expsp", 0).getBoolean("needUpgrade", true));
        } finally {
            // Reinstalled so later tests see the kitset routes rather than the switch document set
            // above.
            KitsetRoutes.install();
        }
    }
}
