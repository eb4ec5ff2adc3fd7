package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.support.LauncherStartNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import standin.KitsetRoutes;

@RunWith(RobolectricTestRunner.class)
public class WifiPreDownloaderTest {

    /** On the launcher's start over Wi-Fi the pre-download list is fetched from the server, kept on disk and its version remembered. */
    @Test
    public void launcherStartOnWifiFetchesPreloadList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        KitsetRoutes.install();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        LauncherStartNotifier.getInstance().addListener(WifiPreDownloader.getInstance());
        LauncherPreferenceBase.getInstance().setLastNetworkNotifyTime(0); // an earlier launcher start in this JVM counts too
        LauncherStartNotifier.getInstance().notifyLauncherStart(app);

        File local = new File(WifiPreDownloader.wifiDownloadDir + "wifiPreLoaderLocal.json");
        for (int i = 0; i < 100 && LauncherPrefs.getInstance().getWifiPreloadAppVersion() != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, LauncherPrefs.getInstance().getWifiPreloadAppVersion());
        assertTrue(local.isFile());
    }
}
