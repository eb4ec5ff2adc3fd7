package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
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
 * Long-pressing an app icon on the home screen and dropping it onto another one makes a folder
 * holding both in the second icon's cell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class FolderByDropTest {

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
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f, 0);
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolder() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Workspace workspace = (Workspace) launcher.workspace;
        int screen = workspace.getCurrentScreen();
        CellLayout page = (CellLayout) workspace.getChildAt(screen);
        page.removeAllViews();
        ShortcutInfo a = app("alpha", 0, 0);
        ShortcutInfo b = app("beta", 2, 1);
        a.screen = b.screen = screen;
        launcher.bindWorkspaceItems(Arrays.asList(a, b));
        shadowOf(Looper.getMainLooper()).idle();
        View viewA = page.getChildAtCell(a.cellX, a.cellY);
        View viewB = page.getChildAtCell(b.cellX, b.cellY);

        // Press on A (the page records what is under the finger), hold, drag over B and let go.
        DragController drag = launcher.getDragController();
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, viewA);
        drag.onInterceptTouchEvent(down);
        int[] pageXY = new int[2];
        page.getLocationOnScreen(pageXY);
        down.offsetLocation(-pageXY[0], -pageXY[1]);
        page.onInterceptTouchEvent(down);
        assertTrue(launcher.onLongClick(viewA));
        assertTrue(drag.isDragging());
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, viewB));
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, viewB));
        drag.onTouchEvent(touch(MotionEvent.ACTION_UP, viewB));
        shadowOf(Looper.getMainLooper()).idle();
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
        assertEquals(info.id, a.container);
    }
}
