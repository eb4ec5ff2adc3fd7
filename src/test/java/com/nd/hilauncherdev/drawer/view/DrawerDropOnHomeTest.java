package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/**
 * Dragging an app out of the drawer: hovering on the move-to-home zone closes the drawer, and
 * letting go over the home page puts the app in a free cell, or into the folder under the finger,
 * each time as a new favorites row (the drawer's own row id is never written over), also at a later
 * start, when the drawer's items are rows of its stored table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DrawerDropOnHomeTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");

    @Test
    public void appDroppedOnTheHomePageIsPlacedThere() throws Exception {
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        // The page's views are emptied so that the drop finds a free cell.
        CellLayout page = clearedPage(launcher);
        Map<Long, String> before = DrawerDragToHomeTest.favorites();

        dragOutOfDrawerTo(launcher, page);

        assertEquals("the app is on the home page", 1, DrawerDragToHomeTest.onHomePage(launcher, NOTES));
        Map<Long, String> added = newRows(before);
        assertEquals("one new favorites row", 1, added.size());
        assertTrue(added.values().iterator().next().contains(NOTES.flattenToShortString()));
    }

    @Test
    public void appDroppedOnAHomeFolderGoesIntoIt() throws Exception {
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        CellLayout page = clearedPage(launcher);
        // The folder is put at cell 0,0 of the current screen, so the centre of its view is where
        // the drop lands.
        FolderIconTextView folder = launcher.addFolder(page, -100L, launcher.workspace.getCurrentScreen(), 0, 0, "box");
        Map<Long, String> before = DrawerDragToHomeTest.favorites();

        dragOutOfDrawerTo(launcher, folder);

        assertEquals(1, folder.getFolderInfo().contents.size());
        // The page still holds only the folder: the app went in, not beside it.
        assertEquals("no icon besides the folder", 1, page.getChildCount());
        Map<Long, String> added = newRows(before);
        assertEquals("one new favorites row", 1, added.size());
        Map.Entry<Long, String> row = added.entrySet().iterator().next();
        assertTrue(row.getValue().contains(NOTES.flattenToShortString()));
        // The folder's new content carries the new row's id, and its container is the folder's id.
        assertEquals((long) row.getKey(), folder.getFolderInfo().contents.get(0).id);
        assertEquals(folder.getFolderInfo().id, folder.getFolderInfo().contents.get(0).container);
    }

    @Test
    public void appFromTheStoredDrawerTableDroppedOnTheHomePageIsANewRow() throws Exception {
        // The first start stores the drawer rows, so the second start reads them back from the
        // table.
        DrawerDragToHomeTest.openDrawerWith(NOTES);
        // a later start: the drawer shows its stored rows, items of the drawer's own table
        Launcher launcher = DrawerDragToHomeTest.openDrawerWith(NOTES);
        DrawerItem stored = null;
        for (Object item : ((DrawerMainView) launcher.drawerView).getAppList().getItems()) {
            if (item instanceof DrawerItem && NOTES.equals(((DrawerItem) item).componentName)) {
                stored = (DrawerItem) item;
            }
        }
        assertNotNull("the app comes from the drawer's table", stored);
        // The assertion's message makes this the check that the item was read from the table.
        assertNotEquals(-1L, stored.container);
        CellLayout page = clearedPage(launcher);
        Map<Long, String> before = DrawerDragToHomeTest.favorites();

        dragOutOfDrawerTo(launcher, page);

        assertEquals("the app is on the home page", 1, DrawerDragToHomeTest.onHomePage(launcher, NOTES));
        Map<Long, String> added = newRows(before);
        assertEquals("one new favorites row", 1, added.size());
        assertTrue(added.values().iterator().next().contains(NOTES.flattenToShortString()));
        // The drop leaves the drawer item's container at 0, so the home copy is a separate row.
        assertEquals("the drawer's item stays in the drawer", 0L, stored.container);
    }

    private static CellLayout clearedPage(Launcher launcher) {
        // Only views are removed; their favorites rows stay and so remain part of the before
        // snapshot.
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        page.removeAllViews();
        return page;
    }

    /** Long-presses the app in the drawer, hovers on the move zone till the drawer closes, drops on the view. */
    private static void dragOutOfDrawerTo(Launcher launcher, View target) {
        View drawer = (View) launcher.drawerView;
        View icon = DrawerNewInstallTest.findIcon(drawer, NOTES);
        DragController drag = launcher.getDragController();
        // The down is sent through onInterceptTouchEvent before the long press, so the controller
        // has seen the touch start when the drag begins.
        drag.onInterceptTouchEvent(centreOf(MotionEvent.ACTION_DOWN, icon));
        assertTrue(icon.performLongClick());
        drag.onTouchEvent(centreOf(MotionEvent.ACTION_MOVE, drawer.findViewById(R.id.drawer_move_to_launcher_zone)));
        // Hovering on the zone for a second gives the drawer time to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the drawer closes", launcher.drawerView.isSearching());
        // Robolectric ends a view animation without the framework's View.onAnimationEnd call.
        ((DrawerMainView) drawer).onAnimationEnd();
        assertEquals(View.GONE, drawer.getVisibility());
        // A move before the up puts the drag over the target before it is released.
        drag.onTouchEvent(centreOf(MotionEvent.ACTION_MOVE, target));
        drag.onTouchEvent(centreOf(MotionEvent.ACTION_UP, target));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MotionEvent centreOf(int action, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, and meta state is 0.
        return MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
    }

    /** The favorites rows added since before; fails when a row that was there has changed. */
    private static Map<Long, String> newRows(Map<Long, String> before) {
        Map<Long, String> after = DrawerDragToHomeTest.favorites();
        for (Map.Entry<Long, String> row : before.entrySet()) {
            assertEquals("no other favorites row changed", row.getValue(), after.get(row.getKey()));
        }
        after.keySet().removeAll(before.keySet());
        return after;
    }
}
