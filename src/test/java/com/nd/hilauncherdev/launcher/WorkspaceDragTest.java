package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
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

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dragging on the home screen: a drag that reaches the last, non-empty page gets an empty page
 * after it to drop onto; the page goes again when nothing was dropped there and stays when
 * something was. An icon dropped on an empty cell moves there, and so does its favorites row. A
 * tapped icon is the one highlighted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class WorkspaceDragTest {

    private static Workspace startWorkspace() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        return (Workspace) launcher.workspace;
    }

    private static int fillLastPage(Workspace workspace) {
        int pages = workspace.getChildCount();
        CellLayout last = (CellLayout) workspace.getChildAt(pages - 1);
        if (last.getChildCount() == 0) {
            last.addView(new View(workspace.getContext()));
        }
        return pages;
    }

    @Test
    public void dragOnLastPageAddsAnEmptyPageThatGoesWhenNothingIsDropped() {
        Workspace workspace = startWorkspace();
        int pages = fillLastPage(workspace);
        assertTrue(pages < workspace.maxScreenCount);

        workspace.onDragScreenChanged(pages - 1);
        assertEquals(pages + 1, workspace.getChildCount());
        assertEquals(0, ((CellLayout) workspace.getChildAt(pages)).getChildCount());

        workspace.onDragFinished();
        assertEquals(pages, workspace.getChildCount());
    }

    @Test
    public void pageAddedByTheDragStaysOnceItemsAreDroppedOnIt() {
        Workspace workspace = startWorkspace();
        int pages = fillLastPage(workspace);

        workspace.onDragScreenChanged(pages - 1);
        workspace.onDragItemsChanged(pages, 1);
        workspace.onDragFinished();

        assertEquals(pages + 1, workspace.getChildCount());
    }

    @Test
    public void dragOnAPageBeforeTheLastAddsNothing() {
        Workspace workspace = startWorkspace();
        int pages = fillLastPage(workspace);

        workspace.onDragScreenChanged(0 == pages - 1 ? -1 : 0);
        workspace.onDragFinished();

        assertEquals(pages, workspace.getChildCount());
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void tappedIconIsTheOneHighlighted() {
        Workspace workspace = startWorkspace();
        View icon = new View(workspace.getContext());
        icon.setTag(new ShortcutInfo());
        workspace.getCurrentCellLayout().addView(icon);
        com.nd.hilauncherdev.launcher.screens.TouchTarget target = new com.nd.hilauncherdev.launcher.screens.TouchTarget();
        target.view = icon;
        target.screen = workspace.getCurrentScreen();
        workspace.setTouchTarget(target);

        workspace.onItemClick(icon);

        assertTrue(icon.isPressed());
    }

    @Test
    public void iconDroppedOnAnEmptyCellMovesThereWithItsRow() throws Exception {
        Launcher launcher = DockbarDragTest.start(); // a long press before the dock is bound only shows "loading"
        Workspace workspace = (Workspace) launcher.workspace;
        int screen = workspace.getCurrentScreen();
        CellLayout page = (CellLayout) workspace.getChildAt(screen);
        page.removeAllViews();
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.itemType = 0;
        info.spanX = info.spanY = 1;
        info.cellX = info.cellY = 0;
        info.container = -100L;
        info.screen = screen;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        BaseLauncherModel.addItemToDatabase(launcher, info, false);
        launcher.bindWorkspaceItems(Arrays.asList((ItemInfo) info));
        shadowOf(Looper.getMainLooper()).idle();
        View icon = page.getChildAtCell(0, 0);

        // Long-press the icon, drag it to the middle of the empty cell (2, 1) and let go.
        int[] xy = new int[2];
        icon.getLocationOnScreen(xy);
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, xy[0] + icon.getWidth() / 2f, xy[1] + icon.getHeight() / 2f);
        DragController drag = launcher.getDragController();
        drag.onInterceptTouchEvent(down);
        page.getLocationOnScreen(xy);
        down.offsetLocation(-xy[0], -xy[1]);
        page.onInterceptTouchEvent(down);
        assertTrue(launcher.onLongClick(icon));
        float toX = xy[0] + page.getCellWidth() * 2.5f, toY = xy[1] + page.getCellHeight() * 1.5f;
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        drag.onTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(icon, page.getChildAtCell(2, 1));
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(1, lp.cellY);
        Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(),
                new String[] { "cellX", "cellY", "screen" }, "_id=?", new String[] { String.valueOf(info.id) }, null);
        try {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(0));
            assertEquals(1, c.getInt(1));
            assertEquals(screen, c.getInt(2));
        } finally {
            c.close();
        }
    }

    @Test
    public void iconDroppedOnAWidgetGoesToTheNearestFreeCellInstead() throws Exception {
        Launcher launcher = DockbarDragTest.start(); // a long press before the dock is bound only shows "loading"
        Workspace workspace = (Workspace) launcher.workspace;
        int screen = workspace.getCurrentScreen();
        CellLayout page = (CellLayout) workspace.getChildAt(screen);
        page.removeAllViews();
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.itemType = 0;
        info.spanX = info.spanY = 1;
        info.cellX = info.cellY = 0;
        info.container = -100L;
        info.screen = screen;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.clock", "com.example.clock.Main"));
        BaseLauncherModel.addItemToDatabase(launcher, info, false);
        launcher.bindWorkspaceItems(Arrays.asList((ItemInfo) info));
        // A widget, which nothing merges into, covers the cells (2, 1) and (2, 2).
        View widget = new View(launcher);
        page.addView(widget, new CellLayout.LayoutParams(2, 1, 1, 2, page.getCellWidth(), page.getCellHeight()));
        shadowOf(Looper.getMainLooper()).idle();
        View icon = page.getChildAtCell(0, 0);

        // Long-press the icon, drag it to the middle of the widget's top cell (2, 1) and let go.
        int[] xy = new int[2];
        icon.getLocationOnScreen(xy);
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, xy[0] + icon.getWidth() / 2f, xy[1] + icon.getHeight() / 2f);
        DragController drag = launcher.getDragController();
        drag.onInterceptTouchEvent(down);
        page.getLocationOnScreen(xy);
        down.offsetLocation(-xy[0], -xy[1]);
        page.onInterceptTouchEvent(down);
        assertTrue(launcher.onLongClick(icon));
        float toX = xy[0] + page.getCellWidth() * 2.5f, toY = xy[1] + page.getCellHeight() * 1.5f;
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        drag.onTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
        shadowOf(Looper.getMainLooper()).idle();

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertSame(page, icon.getParent());
        assertTrue("icon put on the widget at " + lp.cellX + "," + lp.cellY,
                lp.cellX != 2 || lp.cellY < 1 || lp.cellY > 2);
        assertTrue(Math.abs(lp.cellX - 2) <= 1 && Math.abs(lp.cellY - 1) <= 2);
    }
}
