package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Dragging from the drawer to the home screen: a long press on an app in the open drawer starts a
 * drag, and releasing it on the drawer's move-to-home zone puts the app on the current home page
 * as a new favorites row. In the drawer's select mode the apps tapped are dragged together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerDragToHomeTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("org.example.maps", "org.example.maps.Main");

    @Test
    public void appDroppedOnTheMoveZoneGoesToTheHomeScreen() throws Exception {
        Launcher launcher = openDrawerWith(NOTES);
        EditableIconView icon = DrawerNewInstallTest.findIcon((View) launcher.drawerView, NOTES);
        assertEquals(0, onHomePage(launcher, NOTES));
        // Snapshot of all rows, so the drop can be shown to add one row and rewrite none.
        Map<Long, String> before = favorites();

        assertTrue(icon.performLongClick());
        assertTrue("a drag started", launcher.getDragController().isDragging());
        dropOnMoveZone(launcher);

        assertEquals("the app is on the home page", 1, onHomePage(launcher, NOTES));
        Map<Long, String> after = favorites();
        // Each row present before must keep its exact text, including the rows of other icons.
        for (Map.Entry<Long, String> row : before.entrySet()) {
            assertEquals("no other favorites row changed", row.getValue(), after.get(row.getKey()));
        }
        // What remains are the rows added by the drop.
        after.keySet().removeAll(before.keySet());
        assertEquals("one new favorites row", 1, after.size());
        // The row text holds the short flattened component, here "org.example.notes/.Main".
        assertTrue(after.values().iterator().next().contains(NOTES.flattenToShortString()));
    }

    @Test
    public void appsSelectedInSelectModeAreDroppedTogether() throws Exception {
        Launcher launcher = openDrawerWith(NOTES, MAPS);
        View drawer = (View) launcher.drawerView;
        ((DrawerMainView) drawer).showPopupMenu();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.drawer_menu_hide_app).performClick();
        EditableIconView notes = DrawerNewInstallTest.findIcon(drawer, NOTES);
        notes.performClick();
        DrawerNewInstallTest.findIcon(drawer, MAPS).performClick();

        // A long press on one marked app drags every marked app, so both should land.
        assertTrue(notes.performLongClick());
        dropOnMoveZone(launcher);

        assertEquals(1, onHomePage(launcher, NOTES));
        assertEquals(1, onHomePage(launcher, MAPS));
    }

    /**
     * Each app is registered as a MAIN/LAUNCHER activity whose label is its package name, so tests
     * compare titles with package names. The method polls up to 100 rounds (100 ms sleep plus 100
     * ms of looper time each) and fails if the last app's icon never shows.
     */
    public static Launcher openDrawerWith(ComponentName... apps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenPictures.bindDownloadService();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName each : apps) {
            // addActivityIfNotPresent keeps an activity already registered, so calling this twice
            // in one test adds no duplicate.
            pm.addActivityIfNotPresent(each).nonLocalizedLabel = each.getPackageName();
            pm.addIntentFilterForActivity(each, launcherFilter);
        }

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        EditableIconView icon = null;
        for (int i = 0; i < 100 && icon == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The drawer is opened only once the data is loaded and while isSearching is false, so
            // a drawer that is already open is not opened again.
            if (launcher.drawerView != null && launcher.isDataLoaded() && !launcher.drawerView.isSearching()) {
                launcher.openDrawer(false);
            }
            if (launcher.drawerView != null) {
                // Only the last component given is waited for.
                icon = DrawerNewInstallTest.findIcon((View) launcher.drawerView, apps[apps.length - 1]);
            }
        }
        assertNotNull("the app is in the open drawer", icon);
        return launcher;
    }

    private static void dropOnMoveZone(Launcher launcher) {
        DragController drag = launcher.getDragController();
        View zone = ((View) launcher.drawerView).findViewById(R.id.drawer_move_to_launcher_zone);
        int[] at = new int[2];
        zone.getLocationOnScreen(at);
        // The centre of the zone in screen coordinates, which matches the coordinates the drag
        // controller is fed.
        float x = at[0] + zone.getWidth() / 2f;
        float y = at[1] + zone.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A move over the zone comes before the up, so the zone is under the drag when it is
        // released.
        drag.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        drag.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets the drop's posted and delayed work finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The favorites rows by id, each as its text columns. */
    static Map<Long, String> favorites() {
        Map<Long, String> rows = new HashMap<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(LauncherUris.getFavoritesUri(), null, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Blob columns are written as empty, so row texts compare by their text and
                    // number columns only.
                    row.append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "" : c.getString(i)).append('|');
                }
                // Rows are keyed by _id; getColumnIndexOrThrow fails if the table has no such
                // column.
                rows.put(c.getLong(c.getColumnIndexOrThrow("_id")), row.toString());
            }
        }
        return rows;
    }

    static int onHomePage(Launcher launcher, ComponentName component) {
        // Only the current screen's page counts, and only children tagged with a ShortcutInfo
        // whose intent targets the component.
        ViewGroup page = (ViewGroup) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        int count = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            Object tag = page.getChildAt(i).getTag();
            if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                    && component.equals(((ShortcutInfo) tag).intent.getComponent())) {
                count++;
            }
        }
        return count;
    }
}
