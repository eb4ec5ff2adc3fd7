package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The home screen shows the device's apps: a package with a launcher activity is listed in the drawer once HOME starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DeviceAppsInDrawerTest {

    @Test
    public void aLauncherActivityThePackageManagerReportsIsInTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Gives the activity a label, as an installed app has.
        pm.addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what makes the activity a launchable app the drawer can
        // list.
        pm.addIntentFilterForActivity(notes, launcherFilter);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The model loads on its own thread, then hands the drawer's apps over on the main looper.
        for (int i = 0; i < 100 && !inDrawer(launcher, notes); i++) {
            // At most 100 × 100 ms = 10 s before the assertion fails.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The drawer view may not exist yet. It is opened only while isSearching reports it
            // closed, so an open drawer is not opened again.
            if (launcher.drawerView != null && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
        }
        assertTrue("the drawer lists org.example.notes", inDrawer(launcher, notes));
    }

    private static boolean inDrawer(Launcher launcher, ComponentName component) {
        // No drawer yet counts as not listed, so the loop keeps waiting.
        if (launcher.drawerView == null) {
            return false;
        }
        // The list can hold items of other kinds; only shortcuts are compared, by component.
        for (Object item : ((DrawerMainView) launcher.drawerView).getAppList().getItems()) {
            if (item instanceof ShortcutInfo && component.equals(((ShortcutInfo) item).componentName)) {
                return true;
            }
        }
        return false;
    }
}
