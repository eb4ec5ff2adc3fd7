package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.dx.personalize.ScreenCheck;
import com.nd.hilauncherdev.drawer.apphide.AppHideActivity;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The home screen's pages: the HOME key brings back the default page; a tap on an app icon starts
 * that app; the gestures on the pages (swipe down, two fingers up, sideways, double tap) do their jobs;
 * a long press on an empty cell adds a page, one on an icon drags it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WallpaperManagerShadow.class, HomeScreenTest.StatusBarShadow.class })
public class HomeScreenTest {

    /** Records that the status bar was pulled down (Robolectric's own service drops the call). */
    @Implements(StatusBarManager.class)
    public static class StatusBarShadow {
        /**
         * Static and never reset here; once any test pulls the bar down it stays true.
         */
        static boolean expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded = true;
        }
    }

    // Names the Launcher class outright; the HOME test sends a copy, so this field is never the
    // delivered intent.
    private final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());

    @Test
    public void homeKeyReturnsToTheDefaultPage() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Workspace workspace = (Workspace) controller.get().workspace;
        // Any page other than the default: 1 when the default is 0, else 0; needs at least two
        // pages.
        int other = workspace.getDefaultScreen() == 0 ? 1 : 0;
        workspace.setCurrentScreen(other);
        assertEquals(other, workspace.getTargetScreen());

        // Delivering the home intent to the running launcher is how a HOME key press reaches it.
        controller.newIntent(new Intent(home));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(workspace.getDefaultScreen(), workspace.getTargetScreen());
    }

    @Test
    public void tapOnAnAppIconStartsTheApp() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Workspace workspace = (Workspace) launcher.workspace;
        ShortcutInfo info = addClock(workspace, 0);
        View icon = ((CellLayout) workspace.getChildAt(0)).getChildAtCell(info.cellX, info.cellY);
        shadowOf(launcher).clearNextStartedActivities(); // a first start's readme may already be queued

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the tap started an activity", started);
        assertEquals(info.componentName, started.getComponent());
    }

    @Test
    public void gesturesOnThePages() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Workspace workspace = (Workspace) launcher.workspace;
        // Touches start 10 px inside a vacant cell, so the gestures begin on empty page space
        // rather than on an icon.
        int[] cell = workspace.findVacantCell(launcher);
        int[] at = CellSizeCalculator.cellToPixel(cell[0], cell[1], workspace.getCurrentCellLayout().getCellWidth(),
                workspace.getCurrentCellLayout().getCellHeight());
        float x = at[0] + 10, y = at[1] + 10;

        swipe(workspace, 1, x, y, 0, 150); // the default swipe-down action pulls the status bar down
        assertTrue(StatusBarShadow.expanded);

        HideAppSettings.getInstance().setUseHideAppFunc(true); // as after the hidden apps were first shown
        swipe(workspace, 2, x, y, 0, -150);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("two fingers up opened a screen", started);
        assertEquals(AppHideActivity.class.getName(), started.getComponent().getClassName());

        int page = workspace.getCurrentScreen();
        // The right-hand neighbour unless this is the last page; dx = (page - next) * 150 moves
        // the finger left to go right, e.g. page 0 to 1 gives dx = -150.
        int next = page < workspace.getChildCount() - 1 ? page + 1 : page - 1;
        swipe(workspace, 1, x, y, (page - next) * 150, 0);
        assertEquals(next, workspace.getTargetScreen());

        long t = SystemClock.uptimeMillis();
        // Two taps of 50 ms with downs 150 ms apart: the ups come at t + 50 and t + 200, the
        // second down 100 ms after the first up.
        for (long down : new long[] { t, t + 150 }) {
            send(workspace, down, down, MotionEvent.ACTION_DOWN, 1, x, y);
            send(workspace, down, down + 50, MotionEvent.ACTION_UP, 1, x, y);
        }
        assertTrue("a double tap shows the screen preview", launcher.getPreviewManager().isShowing());
        ScreenCheck.draw(workspace, "home_double_tap_preview");
    }

    @Test
    public void longPressOnAnEmptyCellAddsAPage() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        ScreenCheck.await(launcher::isDockbarShown); // long presses are taken once the dock is bound
        Workspace workspace = (Workspace) launcher.workspace;
        CellLayout page = workspace.getCurrentCellLayout();
        ShortcutInfo info = addClock(workspace, workspace.getCurrentScreen());
        View window = launcher.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle(); // lays the icon out
        int[] at = new int[2];
        page.getChildAtCell(info.cellX, info.cellY).getLocationInWindow(at);
        shadowOf(launcher).clearNextStartedActivities();
        tap(window, at[0] + 10, at[1] + 10);
        // The tap starts the icon's app, which confirms the coordinates land on the icon before
        // the hold drags it.
        assertEquals(info.componentName, shadowOf(launcher).getNextStartedActivity().getComponent());
        long t = hold(window, at[0] + 10, at[1] + 10);
        assertTrue("a long press on an icon drags it", launcher.getDragController().isDragging());
        // hold sends no up; this one ends the drag 600 ms after the press.
        send(window, t, t + 600, MotionEvent.ACTION_UP, 1, at[0] + 10, at[1] + 10);

        int pages = workspace.getChildCount();
        int[] cell = workspace.findVacantCell(launcher);
        page.getLocationInWindow(at);
        // The middle of the vacant cell in window coordinates, e.g. cell (2, 1) of 100x120 px
        // cells on a page at (0, 50) gives (250, 230).
        float x = at[0] + (cell[0] + 0.5f) * page.getCellWidth(), y = at[1] + (cell[1] + 0.5f) * page.getCellHeight();
        t = hold(window, x, y);
        send(window, t, t + 600, MotionEvent.ACTION_UP, 1, x, y);
        assertEquals("a long press on an empty cell adds a page", pages + 1, workspace.getChildCount());

        // The new page is taken to be the last one, at an index equal to the old page count.
        workspace.setCurrentScreen(pages);
        tap(window, x, y);
        tap(window, x, y);
        assertTrue("a double tap on the new page shows the screen preview", launcher.getPreviewManager().isShowing());
    }

    private static ShortcutInfo addClock(Workspace workspace, int screen) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        info.spanX = 1;
        info.spanY = 1;
        info.setActivity(new ComponentName("com.example.clock", "com.example.clock.Main"));
        assertTrue(workspace.addItemToScreen(screen, null, info));
        return info;
    }

    /** A finger down and up at (x, y) within 50 ms; the click it makes runs while 100 ms pass. */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        send(view, t, t, MotionEvent.ACTION_DOWN, 1, x, y);
        send(view, t, t + 50, MotionEvent.ACTION_UP, 1, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Puts a finger down at (x, y) and holds it past the long-press timeout; gives the time it went down. */
    private static long hold(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        send(view, t, t, MotionEvent.ACTION_DOWN, 1, x, y);
        // Advances the clock 100 ms past the long-press timeout, so the long press fires while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        return t;
    }

    /** Moves one or two fingers (side by side) from (x, y) by (dx, dy) over the view in 80 ms. */
    private static void swipe(View view, int fingers, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 packed into the action bits; with a shift of 8, a second finger going
        // down is ACTION_POINTER_DOWN | 0x100.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        send(view, t, t, MotionEvent.ACTION_DOWN, 1, x, y);
        if (fingers == 2) {
            send(view, t, t, MotionEvent.ACTION_POINTER_DOWN | second, 2, x, y);
        }
        // Four moves at 20 ms steps, a quarter of the distance each: dy = 150 gives y + 37.5, 75,
        // 112.5 and 150 at t + 20 through t + 80.
        for (int i = 1; i <= 4; i++) {
            send(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, fingers, x + dx * i / 4, y + dy * i / 4);
        }
        if (fingers == 2) {
            // The second finger lifts first, both at t + 80, so the POINTER_UP comes before the
            // final UP.
            send(view, t, t + 80, MotionEvent.ACTION_POINTER_UP | second, 2, x + dx, y + dy);
        }
        send(view, t, t + 80, MotionEvent.ACTION_UP, 1, x + dx, y + dy);
    }

    private static void send(View view, long down, long time, int action, int fingers, float x, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer ids run 0 to fingers - 1, and each extra finger sits 30 px right of the one
            // before at the same y, so the fingers move together.
            coords[i].x = x + 30 * i;
            coords[i].y = y;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
