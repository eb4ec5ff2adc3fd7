package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A home-screen icon dragged across the dock and let go on the page leaves the dock as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class DockbarDragTest {

    static int docked(BaseMagicDockbar dock) {
        int count = 0;
        for (int i = 0; i < dock.getChildCount(); i++) {
            count += ((ViewGroup) dock.getChildAt(i)).getChildCount();
        }
        return count;
    }

    private static void touch(DragController drag, int action, View over, float yFraction) {
        int[] at = new int[2];
        over.getLocationOnScreen(at);
        MotionEvent ev = MotionEvent.obtain(0, 0, action, at[0] + over.getWidth() / 2f, at[1] + over.getHeight() * yFraction, 0);
        drag.onTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void passingOverTheDockAddsNothingToIt() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BaseMagicDockbar dock = launcher.getDockbar();
        int docked = docked(dock);
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        TouchTarget target = new TouchTarget();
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
        assertSame(dock, drag.getCurrentDropTarget());
        touch(drag, MotionEvent.ACTION_MOVE, launcher.workspace, 0.3f);
        touch(drag, MotionEvent.ACTION_UP, launcher.workspace, 0.3f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(docked, docked(dock));
    }
}
