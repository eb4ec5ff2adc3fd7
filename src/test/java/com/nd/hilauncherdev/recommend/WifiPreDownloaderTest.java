package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.RequestSchemes;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.support.LauncherStartNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.KitsetRoutes;

@RunWith(RobolectricTestRunner.class)
public class WifiPreDownloaderTest {

    @Rule
    public final StandInTrust trust = new StandInTrust();

    private Map<String, ?> basePrefs;

    @Before
    public void savePrefs() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        basePrefs = new HashMap<>(LauncherPreferenceBase.getInstance().getSharedPreferences().getAll());
    }

    /**
     * The notifier runs every daily listener registered in this JVM, and they keep their times and
     * config versions in the launcher_base prefs, which outlive the test: once the listeners stop
     * changing them, they are put back.
     */
    @After
    public void restorePrefs() throws Exception {
        SharedPreferences prefs = LauncherPreferenceBase.getInstance().getSharedPreferences();
        Map<String, ?> last = null;
        for (int i = 0; i < 30; i++) {
            Map<String, ?> now = new HashMap<>(prefs.getAll());
            if (now.equals(last)) {
                break;
            }
            last = now;
            Thread.sleep(1000);
        }
        SharedPreferences.Editor base = prefs.edit().clear();
        for (Map.Entry<String, ?> e : basePrefs.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) base.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) base.putLong(e.getKey(), (Long) v);
            else if (v instanceof Boolean) base.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Float) base.putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) base.putString(e.getKey(), (String) v);
            else base.putStringSet(e.getKey(), (java.util.Set<String>) v);
        }
        base.commit();
    }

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

    /** The list that decides which APKs are downloaded is asked for over HTTPS. */
    @Test
    public void preloadListIsAskedForOverHttps() throws Exception {
        assertEquals(Arrays.asList("https"), RequestSchemes.askedDuring(
                uri -> uri.toString().contains("cname=DxWifiPreloadApp"), this::launcherStartOnWifiFetchesPreloadList));
    }
}
