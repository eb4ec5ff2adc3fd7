package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A home-screen icon dragged across the dock and let go on the page leaves the dock as it was;
 * let go on a full dock's cell, it takes that cell and the dock's item takes its place on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class DockbarDragTest {

    /**
     * Each child of the dock is a page, so this counts the items on all of its pages.
     */
    static int docked(BaseMagicDockbar dock) {
        int count = 0;
        for (int i = 0; i < dock.getChildCount(); i++) {
            count += ((ViewGroup) dock.getChildAt(i)).getChildCount();
        }
        return count;
    }

    /**
     * yFraction picks the height within the view: for a view at y = 100 that is 200 tall, 0.3
     * gives 160.
     */
    private static void touch(DragController drag, int action, View over, float yFraction) {
        int[] at = new int[2];
        over.getLocationOnScreen(at);
        MotionEvent ev = MotionEvent.obtain(0, 0, action, at[0] + over.getWidth() / 2f, at[1] + over.getHeight() * yFraction, 0);
        drag.onTouchEvent(ev);
        // The event came from obtain, so it is given back.
        ev.recycle();
    }

    static Launcher start() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits at most 200 × 25 ms = 5 s for the dock.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    @Test
    public void passingOverTheDockAddsNothingToIt() throws Exception {
        Launcher launcher = start();
        BaseMagicDockbar dock = launcher.getDockbar();
        int docked = docked(dock);
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        TouchTarget target = new TouchTarget();
        // The first item on the current page, taken as a 1 × 1 icon at its own cell.
        target.cell = target.view = target.cellView = page.getChildAt(0);
        ItemInfo info = (ItemInfo) target.view.getTag();
        target.cellX = info.cellX;
        target.cellY = info.cellY;
        target.spanX = 1;
        target.spanY = 1;
        target.screen = launcher.workspace.getCurrentScreen();
        assertTrue(launcher.workspace.onItemLongClick(target));

        DragController drag = launcher.getDragController();
        touch(drag, MotionEvent.ACTION_MOVE, dock, 0.5f);
        // The drag really passes over the dock, which becomes the drop target at that point.
        assertSame(dock, drag.getCurrentDropTarget());
        // The drag moves back onto the page before it is let go, so the drop lands there and not
        // on the dock.
        touch(drag, MotionEvent.ACTION_MOVE, launcher.workspace, 0.3f);
        touch(drag, MotionEvent.ACTION_UP, launcher.workspace, 0.3f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(docked, docked(dock));
    }

    /** The view on the page or dock page whose item is the given one, or null. */
    private static View viewOf(ViewGroup page, Object info) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getTag() == info) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void appDroppedOnAFullDockSwapsWithTheDockItemAndLeavesThePage() throws Exception {
        Launcher launcher = start();
        DragController drag = launcher.getDragController();
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        ViewGroup dockPage = (ViewGroup) launcher.getDockbar().getChildAt(0);
        for (View over : new View[] { dockPage.getChildAt(0), launcher.getDockbar() }) { // the first app, then the middle (the drawer button)
            View app = page.getChildAt(0);
            ItemInfo info = (ItemInfo) app.getTag();
            // The app's old cell, where the dock's item should land after the swap.
            int cellX = info.cellX, cellY = info.cellY;

            // long press on the app (the page records what is under the finger), drag it onto the dock's cell
            int[] at = new int[2];
            app.getLocationOnScreen(at);
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + app.getWidth() / 2f, at[1] + app.getHeight() / 2f, 0);
            // The drag controller takes screen coordinates. The page takes coordinates relative to
            // itself, so the event is shifted by the page's position: a touch at (100, 300) on a
            // page at (0, 72) becomes (100, 228).
            drag.onInterceptTouchEvent(down);
            page.getLocationOnScreen(at);
            down.offsetLocation(-at[0], -at[1]);
            page.onInterceptTouchEvent(down);
            assertTrue(launcher.onLongClick(app));
            touch(drag, MotionEvent.ACTION_MOVE, over, 0.5f);
            touch(drag, MotionEvent.ACTION_MOVE, over, 0.5f);
            touch(drag, MotionEvent.ACTION_UP, over, 0.5f);
            shadowOf(Looper.getMainLooper()).idle();

            // Checks by identity that no view on the page still carries the dragged app's item.
            assertNull("no copy of the app on the page", viewOf(page, info));
            assertNotNull(viewOf(dockPage, info));
            // the rows a new start loads: the app in the dock, the dock's item on the app's old cell
            ItemInfo swapped = (ItemInfo) page.getChildAtCell(cellX, cellY).getTag();
            Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(), new String[] { "container", "cellX", "cellY" },
                    "_id=? or _id=?", new String[] { String.valueOf(info.id), String.valueOf(swapped.id) }, "_id=" + info.id + " desc");
            assertTrue(c.moveToNext());
            assertEquals(-101, c.getInt(0));
            assertTrue(c.moveToNext());
            // Container and cell are compared as one string, so a failure shows them together.
            assertEquals(-100 + " " + cellX + "," + cellY, c.getInt(0) + " " + c.getInt(1) + "," + c.getInt(2));
            c.close();
        }
    }
}
