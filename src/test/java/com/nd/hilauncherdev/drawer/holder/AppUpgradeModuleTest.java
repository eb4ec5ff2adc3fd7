package com.nd.hilauncherdev.drawer.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.database.AppDatabaseUpgrader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.RequestSchemes;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.DrawerRoutes;
import standin.PluginRoutes;

/**
 * The update check that the launcher runs at start (AppUpgradeModule, a LauncherStartListener):
 * the drawer's installed apps are posted to the update server (the stand-in answers from
 * stubs/data/drawer/upgrades.json) and only the app installed in an older version gets an upgrade mark;
 * the recommended-app folder 101 gets the offered apps (stubs/data/plugin/iconrec.json) not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeModuleTest {

    @Rule
    public final StandInTrust trust = new StandInTrust();

    private Application app;

    private ShortcutInfo install(String pkg, int versionCode) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        pm.getInternalMutablePackageInfo(pkg).versionCode = versionCode;
        pm.getInternalMutablePackageInfo(pkg).versionName = versionCode + ".0";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        ShortcutInfo item = new ShortcutInfo();
        item.setActivity(main);
        item.title = pkg;
        return item;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // the preferences object outlives each test's application: no update check has run today
        LauncherPrefs.getInstance().getPrefs().edit().remove("drawerRecommendDataLastPerformTime").commit();
        AppContextHolder.setAppCache(new ComponentChangeListener(app));
        AppContextHolder.setLauncher(Robolectric.buildActivity(Activity.class).setup().get());
        // The download client binds to the app's own download service.
        ScreenPictures.bindDownloadService();
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
        DrawerRoutes.install();
        PluginRoutes.install();
    }

    @Test
    public void launcherStartMarksUpgradesAndFillsTheRecommendedFolder() throws Exception {
        List apps = new ArrayList();
        apps.add(install("org.example.mail", 20));
        apps.add(install("org.example.maps", 50));
        AppDataFactory.getInstance().saveApps(app, apps);
        install("com.example.quicknotes", 1);

        AppUpgradeModule.getInstance().onLauncherStart(app);
        List marked = null;
        List offered = null;
        for (int i = 0; i < 100 && (marked == null || marked.isEmpty() || offered == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            marked = AppUpgradeManager.getInstance().getUpgradeItems(app, true);
            offered = RecommendManager.getInstance().getItems(app, "101");
        }
        assertNotNull(marked);
        assertEquals(1, marked.size());
        assertEquals("org.example.mail", ((ShortcutInfo) marked.get(0)).componentName.getPackageName());
        assertNotNull(offered);
        assertEquals(1, offered.size());
        assertEquals("Sky Weather", ((ShortcutInfo) offered.get(0)).title.toString());
    }

    /** The installed apps and the device id go to the update server, and its download addresses come back, over HTTPS. */
    @Test
    public void upgradeListIsAskedForOverHttps() throws Exception {
        assertEquals(Arrays.asList("https"), RequestSchemes.askedDuring(
                uri -> "/service.ashx".equals(uri.getPath()), this::launcherStartMarksUpgradesAndFillsTheRecommendedFolder));
    }
}
