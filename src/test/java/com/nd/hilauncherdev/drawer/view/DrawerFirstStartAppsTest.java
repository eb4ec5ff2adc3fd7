package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The drawer of a first start, whose grid holds the apps as the package manager lists them: an
 * app's long-press menu offers hide and uninstall (and its drag brings no delete zone), and uninstall asks the system; an app whose
 * package is removed leaves the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerFirstStartAppsTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("org.example.maps", "org.example.maps.Main");

    @Test
    public void longPressMenuOffersHideAndUninstall() throws Exception {
        // The menu's hide item is on once the user has hidden an app through the app chooser (AppChooseDialogActivity).
        com.nd.hilauncherdev.kitset.config.LauncherPrefs.getInstance().setHideItemInShortcutMenu(true);
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        View icon = DrawerNewInstallTest.findIcon((View) launcher.drawerView, NOTES);

        assertTrue(icon.performLongClick());
        // A long press starts a drag here; the drawer's page allows no delete, so no delete zone
        // shows.
        assertFalse("the drawer's page allows no delete: no delete zone", launcher.isDeleteZoneVisible());
        int[] xy = new int[2];
        icon.getLocationOnScreen(xy);
        long now = SystemClock.uptimeMillis();
        // An up at the icon's own centre, with no move, ends the drag where it began; the
        // long-press menu is then the latest popup.
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                xy[0] + icon.getWidth() / 2f, xy[1] + icon.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier starts are cleared, so the next started activity is the uninstall request.
        shadowOf(launcher).clearNextStartedActivities();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.popup_hide).getVisibility());
        View uninstall = menu.findViewById(R.id.popup_uninstall);
        assertEquals(View.VISIBLE, uninstall.getVisibility());
        uninstall.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        // Uninstall hands off to the system with ACTION_DELETE and a "package:" URI of the app's
        // package.
        assertEquals("package:org.example.notes", started.getDataString());
    }

    @Test
    public void removedPackageLeavesTheDrawer() throws Exception {
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES, MAPS);
        Application app = RuntimeEnvironment.getApplication();

        // The package leaves the package manager before the broadcast, so a reload of the app list
        // no longer finds it.
        shadowOf(app.getPackageManager()).removePackage(NOTES.getPackageName());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + NOTES.getPackageName())));
        // A second of looper time lets the broadcast's work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        boolean mapsShown = false;
        for (Object item : ((DrawerMainView) launcher.drawerView).getAppList().getItems()) {
            if (item instanceof ShortcutInfo) {
                assertFalse("the removed app left the drawer", NOTES.equals(((ShortcutInfo) item).componentName));
                // mapsShown stays true once any item is Maps.
                mapsShown |= MAPS.equals(((ShortcutInfo) item).componentName);
            }
        }
        assertTrue("the other app stays", mapsShown);
    }
}
