package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.ResizeWidgetView;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Resizing a home-screen widget: long-press, "resize" in the item's menu, pull the frame's right
 * edge one cell further and the widget spans two cells; a tap outside closes the frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class WidgetResizeTest {

    /**
     * The down time and the event time are the same moment, with no meta state.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Returns the first ResizeWidgetView child of the drag layer, or null when there is none. The
     * test uses this to check that the frame opened and closed.
     */
    private static ResizeWidgetView resizeFrame(ViewGroup dragLayer) {
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof ResizeWidgetView) {
                return (ResizeWidgetView) dragLayer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void resizeFromTheItemMenuWidensTheWidget() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits at most 200 × 25 ms = 5 s for the dockbar to show.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(screen);
        // The page is emptied so the widget is the only child at cell (0, 0).
        page.removeAllViews();
        PandaWidgetInfo widget = new PandaWidgetInfo();
        widget.itemType = 10000;
        widget.container = -100L;
        widget.screen = screen;
        widget.cellX = 0;
        widget.cellY = 0;
        widget.spanX = 1;
        widget.spanY = 1;
        widget.widgetName = "widget_memory_clean_1x1";
        List items = new ArrayList();
        items.add(widget);
        launcher.bindWorkspaceItems(items);
        shadowOf(Looper.getMainLooper()).idle();
        View view = page.getChildAtCell(0, 0);
        assertNotNull(view);

        // Long-press the widget and lift the finger where it was: the item's menu stays open.
        Rect hit = new Rect();
        view.getHitRect(hit);
        page.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY()));
        assertTrue(launcher.onLongClick(view));
        DragController drag = launcher.getDragController();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        drag.onTouchEvent(event(MotionEvent.ACTION_UP, xy[0] + hit.width() / 2f, xy[1] + hit.height() / 2f));
        ShortcutMenuPopup menu = (ShortcutMenuPopup) drag.getDropPopup();
        assertTrue(menu.isShowing());
        View resize = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_resize);
        assertEquals(View.VISIBLE, resize.getVisibility());
        resize.performClick();

        ResizeWidgetView frame = resizeFrame(launcher.getDragLayer());
        assertNotNull(frame);
        // For example, a 480 px page with 4 columns gives 120 px cells.
        int cellWidth = page.getWidth() / page.getCellCountX();
        // Just inside the widget's right edge: cellX 0 with 120 px cells at density 1.5 gives 120
        // − 7.5 = 112.5.
        float right = (widget.cellX + 1) * cellWidth - 5 * launcher.getResources().getDisplayMetrics().density;
        // Middle of the first row. The frame is a child of the drag layer, so the workspace's
        // content top is added to reach page coordinates.
        float middleY = launcher.workspace.getContentTop() + page.getHeight() / page.getCellCountY() / 2f;
        frame.onTouchEvent(event(MotionEvent.ACTION_DOWN, right, middleY));
        // Moving the edge by one cell width widens the widget from one cell to two.
        frame.onTouchEvent(event(MotionEvent.ACTION_MOVE, right + cellWidth, middleY));
        frame.onTouchEvent(event(MotionEvent.ACTION_UP, right + cellWidth, middleY));
        assertEquals(2, widget.spanX);
        // Both the item's model and the view's layout params must show the new span.
        assertEquals(2, ((CellLayout.LayoutParams) view.getLayoutParams()).spanX);

        // The page's bottom-left corner, away from the frame around cell (0, 0). The tap there
        // closes the frame.
        frame.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, page.getHeight() - 1));
        frame.onTouchEvent(event(MotionEvent.ACTION_UP, 1, page.getHeight() - 1));
        assertNull(resizeFrame(launcher.getDragLayer()));
    }
}
