package com.baidu.dynamicloader.transfer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.baidu.dynamicloader.activity.PluginLoaderActivity;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;
import com.wireless.assistant.mobile.market.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.PluginRoutes;
import standin.StandInServer;

/**
 * The "get plugin" screen as the app store entry opens it: the plugin that the registry names is not on
 * the device, so it is downloaded from the stand-in, checked, installed and started in the proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTransferActivityTest {

    private static final String PLUGIN = "com.wireless.assistant.mobile.market";
    private static final String JAR = PLUGIN + ".jar";

    @Test
    public void aMissingPluginIsDownloadedInstalledAndStartedInTheProxy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // Mounted storage and a connected Wi-Fi network, so the screen goes straight to the
        // download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PluginRoutes.install();
        // The download center keeps its instance across tests; clearing it gives this test's
        // application a fresh one.
        clear(DownloadCenter.class);
        ScreenPictures.bindDownloadService();

        // as LauncherActionHandler opens the market entry
        Intent open = new Intent(app, AppStoreSwitchActivity.class).putExtra("action_tag", 0)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<AppStoreSwitchActivity> screen = Robolectric.buildActivity(AppStoreSwitchActivity.class, open).setup();

        // Polls for up to 20 s. Each turn runs 100 ms of main-looper time and then sleeps 20 ms so
        // the download thread can progress. The loop stops at the first started activity.
        Intent started = null;
        long end = System.currentTimeMillis() + 20000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("plugin started", started);
        String installed = PluginPaths.getPluginDir(app) + JAR;
        assertEquals(PluginLoaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), started.getStringExtra("classname"));
        assertEquals(installed, started.getStringExtra("dexpath"));
        // The installed jar must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(StandInServer.data("plugin/files/" + JAR).toPath()),
                Files.readAllBytes(new File(installed).toPath()));
        // The entry screen finishes itself once the plugin has started.
        assertTrue(screen.get().isFinishing());
        // Starting the proxy with the same intent loads the plugin from dexpath; exactly one view
        // with "App store" shows that the plugin's own screen came up.
        View plugin = Robolectric.buildActivity(PluginLoaderActivity.class, started).setup().get().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        plugin.findViewsWithText(found, "App store", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /**
     * Nulls a singleton's static "instance" field; NoSuchFieldException is thrown if the class has
     * no such field.
     */
    private static void clear(Class<?> singleton) throws Exception {
        Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
