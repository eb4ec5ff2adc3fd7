package com.baidu.dynamicloader.transfer.activity;

import static com.baidu.dx.personalize.ScreenCheck.assertShown;
import static com.baidu.dx.personalize.ScreenCheck.await;
import static com.baidu.dx.personalize.ScreenCheck.draw;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.dx.personalize.ScreenCheck;
import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.TestPluginApk;
import com.baidu.dynamicloader.data.PluginRegistry;
import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;
import com.sec.android.app.screencapture.NoRootRecommendSoftwareActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The plugin transfer screen and the no-root helper as a user sees them: their words and buttons on screen. */
@RunWith(RobolectricTestRunner.class)
public class PluginScreensTest {

    private static final String PLUGIN = "com.wireless.assistant.mobile.market";

    private Application app;

    @Before
    public void setUp() throws Exception {
        ScreenCheck.warmUpDecoder();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(PluginRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadCenter.class, "instance", null);
        // the server offers the plugin package, slowly, so its transfer stays on screen for a while
        byte[] served = Files.readAllBytes(TestPluginApk.build(File.createTempFile("market", ".jar")).toPath());
        StandInServer.get().route("/plugin/files/slow-market.jar", exchange -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            StandInServer.send(exchange, 200, "application/octet-stream", served);
        });
        app.getSharedPreferences("dynamic_plugin_registry", 0).edit().putString(PLUGIN,
                "{\"version\":\"" + PLUGIN + ".jar\",\"url\":\"http://download.example/plugin/files/slow-market.jar\"}").commit();
        ScreenPictures.bindDownloadService();
    }

    /** The launcher's market entry, as LauncherActionHandler opens it. */
    private Activity openMarket() {
        Intent open = new Intent(app, AppStoreSwitchActivity.class).putExtra("action_tag", 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(AppStoreSwitchActivity.class, open).setup().get();
    }

    /** On Wi-Fi, the market entry opens the transfer screen, which shows its progress bar while the package downloads. */
    private Activity openMarketOnWifi() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity loading = openMarket();
        await(() -> loading.findViewById(R.id.progressBar).isShown());
        return loading;
    }

    /**
     * Opening a missing plugin shows the transfer screen: its words and its progress bar while the
     * package downloads; without a network, the refresh button instead.
     */
    @Test
    public void transferScreenShowsItsProgressOrItsRefreshButton() throws Exception {
        Activity loading = openMarketOnWifi();
        TextView desc = (TextView) loading.findViewById(R.id.desc);
        assertTrue(desc.getText().length() > 0);
        assertShown(desc, loading.findViewById(R.id.progressBar));
        draw(loading.getWindow().getDecorView(), "plugin_transfer");

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = openMarket();
        await(() -> offline.findViewById(R.id.neterror_layout).isShown());
        assertShown(offline.findViewById(R.id.plugin_refresh_btn));
        draw(offline.getWindow().getDecorView(), "plugin_transfer_offline");
    }

    /** Another download's state 7 (paused or removed) leaves this screen's transfer on screen, with no network error. */
    @Test
    public void anotherDownloadsStateLeavesTheTransferOnScreen() throws Exception {
        Activity loading = openMarketOnWifi();

        app.sendBroadcast(new Intent(app.getString(R.string.action_download_state))
                .putExtra("identification", "com.example.other").putExtra("state", 7));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loading.findViewById(R.id.neterror_layout).isShown());
        assertShown(loading.findViewById(R.id.progressBar));
    }

    /** The no-root helper lists its three tools, each row with its name and its download button. */
    @Test
    public void noRootHelperRowsShowTheirButtons() throws Exception {
        Intent intent = new Intent().setClass(app, NoRootRecommendSoftwareActivity.class);
        Activity helper = Robolectric.buildActivity(NoRootRecommendSoftwareActivity.class, intent).setup().get();
        int[] rows = {R.id.plan1_start, R.id.plan2_start, R.id.plan3_start};
        int[] buttons = {R.id.plan1_start_text, R.id.plan2_start_text, R.id.plan3_start_text};
        for (int i = 0; i < rows.length; i++) {
            assertShown(helper.findViewById(rows[i]), helper.findViewById(buttons[i]));
            assertTrue(((TextView) helper.findViewById(buttons[i])).getText().length() > 0);
        }
        draw(helper.getWindow().getDecorView(), "no_root_helper");
    }
}
