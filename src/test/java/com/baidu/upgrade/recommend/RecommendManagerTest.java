package com.baidu.upgrade.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.config.RemoteConfigLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.KitsetRoutes;
import standin.PluginRoutes;

@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {

    /** The switch document is fetched over HTTPS. */
    @Rule
    public final StandInTrust trust = new StandInTrust();

    private Application app;

    @Before
    public void setUp() {
        KitsetRoutes.install();
        PluginRoutes.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void switchOnFetchesTheChannelsAppsAndRecommendsTheFirstNotInstalled() throws Exception {
        // as the launcher starts: the remote switch document is read, then the recommend switch and channel 120's apps
        AppContextHolder.setContext(app);
        LauncherPrefs.getInstance().setCloudSwitchVersion(0); // the preferences object outlives each test's application
        try {
            RemoteConfigLoader.getInstance().onLauncherStart(app);
            RecommendApp first = null;
            for (int i = 0; i < 400 && (first = RecommendManager.getRecommendApp(app)) == null; i++) {
                Thread.sleep(25);
            }

            assertEquals("com.example.quicknotes", first.identifier);
            assertEquals(101, first.appId);
            assertEquals(1048576L, first.size);

            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.example.quicknotes";
            shadowOf(app.getPackageManager()).installPackage(installed);
            assertEquals("com.example.torch", RecommendManager.getRecommendApp(app).identifier);
        } finally {
            LauncherPrefs.getInstance().setCloudSwitchVersion(0);
        }
    }

    @Test
    public void aClientWithTheCurrentConfigVersionGetsNoAnswerAndRecommendsNothing() {
        // the switch document's version on the stand-in is 3
        app.getSharedPreferences("upgraderecommendsp", 0).edit().putInt("key_web_config_version", 3).commit();
        RecommendManager.updateConfig(app, 1);
        assertNull(RecommendManager.getRecommendApp(app));
    }
}
