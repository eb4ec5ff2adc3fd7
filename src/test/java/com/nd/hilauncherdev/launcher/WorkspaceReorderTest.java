package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reordering on the home screen: a drop on a page other than the first lands by the page's own cells
 * (the push-aside slide and its saved rows are tested in support.ReorderAnimationTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class WorkspaceReorderTest {

    private Launcher launcher;

    /**
     * Leaves the launcher on an emptied page with index screen, adding pages until that index
     * exists.
     */
    private CellLayout startOnPage(int screen) throws InterruptedException {
        launcher = DockbarDragTest.start(); // the start's load is bound before the page is cleared
        Workspace workspace = (Workspace) launcher.workspace;
        // Appends one page per call; with 1 page and screen 1, a single page is added.
        while (workspace.getChildCount() <= screen) {
            workspace.addScreen();
        }
        // addIcon takes the icon's screen from the current page, so this page must be current
        // first.
        workspace.setCurrentScreen(screen);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = (CellLayout) workspace.getChildAt(screen);
        page.removeAllViews();
        return page;
    }

    private View addIcon(CellLayout page, String name, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = name;
        info.itemType = 0;
        info.spanX = info.spanY = 1;
        info.cellX = cellX;
        info.cellY = cellY;
        info.container = -100L;
        // Follows the current screen that startOnPage set, so the row and the page agree.
        info.screen = launcher.workspace.getCurrentScreen();
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example." + name, "com.example." + name + ".Main"));
        BaseLauncherModel.addItemToDatabase(launcher, info, false);
        launcher.bindWorkspaceItems(Arrays.asList((ItemInfo) info));
        shadowOf(Looper.getMainLooper()).idle();
        return page.getChildAtCell(cellX, cellY);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** Long-presses the icon and drags it a third into the cell, resting there for rest ms before letting go. */
    private void drag(CellLayout page, View icon, int cellX, int cellY, long rest) {
        int[] xy = new int[2];
        icon.getLocationOnScreen(xy);
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, xy[0] + icon.getWidth() / 2f, xy[1] + icon.getHeight() / 2f);
        DragController drag = launcher.getDragController();
        drag.onInterceptTouchEvent(down);
        page.getLocationOnScreen(xy);
        down.offsetLocation(-xy[0], -xy[1]);
        page.onInterceptTouchEvent(down);
        assertTrue(launcher.onLongClick(icon));
        // Aims 0.3 of a cell in from the top-left corner, not at the centre. For cell (0, 1) that
        // is 0.3 widths and 1.3 heights from the page origin.
        float toX = xy[0] + page.getCellWidth() * (cellX + 0.3f), toY = xy[1] + page.getCellHeight() * (cellY + 0.3f);
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        // Moves the paused looper's clock on by rest ms before the drop. Work delayed by up to
        // that long runs while the icon hovers, and 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rest));
        drag.onTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the icon's favorites row, found by its tag's id, as { cellX, cellY, screen }.
     */
    private int[] savedCell(View icon) {
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(),
                new String[] { "cellX", "cellY", "screen" }, "_id=?",
                new String[] { String.valueOf(((ItemInfo) icon.getTag()).id) }, null);
        try {
            assertTrue(c.moveToFirst());
            return new int[] { c.getInt(0), c.getInt(1), c.getInt(2) };
        } finally {
            c.close();
        }
    }

    @Test
    public void iconDroppedOnAWidgetOfTheSecondPageGoesToTheFreeCellNearestToIt() throws Exception {
        CellLayout page = startOnPage(1);
        View icon = addIcon(page, "clock", 3, 3);
        // A widget, which nothing merges into or pushes aside, covers the cells (0, 1) and (0, 2).
        page.addView(new View(launcher), new CellLayout.LayoutParams(0, 1, 1, 2, page.getCellWidth(), page.getCellHeight()));
        shadowOf(Looper.getMainLooper()).idle();

        // rest 0 drops at once, with no hover time.
        drag(page, icon, 0, 1, 0);

        // (0, 0) is the free cell directly above the widget's top cell. The row keeps screen 1,
        // the second page.
        assertSame(icon, page.getChildAtCell(0, 0));
        assertArrayEquals(new int[] { 0, 0, 1 }, savedCell(icon));
    }
}
