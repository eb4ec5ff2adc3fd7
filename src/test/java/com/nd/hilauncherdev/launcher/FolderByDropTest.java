package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dragging an app icon on the home screen: dropped onto another app it makes a folder holding both
 * in the second icon's cell; dropped on a folder it goes inside.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class FolderByDropTest {

    /**
     * Builds a one-cell app at (cellX, cellY) whose component comes from the name, e.g. "alpha"
     * gives com.example.alpha/com.example.alpha.Main, so two apps in one test never share a
     * component.
     */
    private static ShortcutInfo app(String name, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = name;
        info.itemType = 0;
        info.spanX = 1;
        info.spanY = 1;
        info.cellX = cellX;
        info.cellY = cellY;
        info.container = -100L;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example." + name, "com.example." + name + ".Main"));
        info.componentName = info.intent.getComponent();
        return info;
    }

    private static MotionEvent touch(int action, View view) {
        return touch(action, center(view));
    }

    /**
     * Screen coordinates of the view's middle; an 80x96 view whose top left is at (100, 200) gives
     * (140, 248).
     */
    private static float[] center(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new float[] { xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f };
    }

    private static MotionEvent touch(int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, at[0], at[1], 0);
    }

    private Launcher launcher;
    private CellLayout page;

    /** Starts the home screen with the given items alone on the current page. */
    private void startWith(ItemInfo... items) throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Polls up to 200 times 25 ms, about 5 s, for the dock; unlike the layouts test it does
        // not fail if the dock never shows.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Workspace workspace = (Workspace) launcher.workspace;
        int screen = workspace.getCurrentScreen();
        page = (CellLayout) workspace.getChildAt(screen);
        // Clears what the launcher bound, so the page's child count afterwards counts only the
        // test's own items.
        page.removeAllViews();
        for (ItemInfo item : items) {
            item.screen = screen;
        }
        launcher.bindWorkspaceItems(Arrays.asList(items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses on the view (the page records what is under the finger), holds, drags over the target and lets go. */
    private void drag(View view, View target) {
        drag(view, center(target));
    }

    private void drag(View view, float[] target) {
        DragController drag = launcher.getDragController();
        // The down reaches the controller, then the page, before the long click, so the drag
        // starts with the press already recorded.
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, view);
        drag.onInterceptTouchEvent(down);
        int[] pageXY = new int[2];
        page.getLocationOnScreen(pageXY);
        // The page takes coordinates relative to itself, while the controller got screen ones;
        // e.g. with the page at (0, 75) a down at (140, 248) becomes (140, 173).
        down.offsetLocation(-pageXY[0], -pageXY[1]);
        page.onInterceptTouchEvent(down);
        assertTrue(launcher.onLongClick(view));
        assertTrue(drag.isDragging());
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, target));
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, target));
        drag.onTouchEvent(touch(MotionEvent.ACTION_UP, target));
        // Runs the work the drop posted, so the page holds the result when the asserts read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolder() throws Exception {
        ShortcutInfo a = app("alpha", 0, 0);
        // B sits away from A, so a folder in cell (2, 1) shows it took B's place and not A's.
        ShortcutInfo b = app("beta", 2, 1);
        startWith(a, b);
        View viewA = page.getChildAtCell(a.cellX, a.cellY);
        View viewB = page.getChildAtCell(b.cellX, b.cellY);

        drag(viewA, viewB);
        // Both icons have left the page; a folder holding them stands in B's cell.
        assertNull(viewA.getParent());
        assertNull(viewB.getParent());
        assertEquals(1, page.getChildCount());
        View folder = page.getChildAt(0);
        assertTrue(folder instanceof FolderIconTextView);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folder.getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(1, lp.cellY);
        FolderInfo info = ((FolderIconTextView) folder).getFolderInfo();
        assertEquals(2, info.contents.size());
        // A's container now names the folder: the item itself moved into it, not just its view.
        assertEquals(info.id, a.container);
    }

    @Test
    public void droppingAnAppOnAFolderPutsItInside() throws Exception {
        ShortcutInfo a = app("alpha", 0, 0);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.container = -100L;
        folder.spanX = folder.spanY = 1;
        folder.cellX = 2;
        folder.cellY = 1;
        BaseLauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), folder, false);
        folder.add(app("beta", 0, 0));
        startWith(a, folder);
        View viewA = page.getChildAtCell(0, 0);
        View folderView = page.getChildAtCell(2, 1);
        assertTrue(folderView instanceof FolderIconTextView);

        drag(viewA, folderView);

        assertNull(viewA.getParent());
        // The folder keeps its own view in its cell; the drop does not replace it.
        assertSame(folderView, page.getChildAtCell(2, 1));
        assertTrue(folder.contents.contains(a));
        assertEquals(folder.id, a.container);
    }
}
