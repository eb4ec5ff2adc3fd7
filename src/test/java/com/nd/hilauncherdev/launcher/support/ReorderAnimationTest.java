package com.nd.hilauncherdev.launcher.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An icon pushed aside while another is dragged over it on the home screen slides to its new cell
 * (CellPositionUpdater moves it frame by frame, LayoutAnimatorListener takes the cell at the end and
 * SaveTagRunnable saves it); a drop while it still slides ends the slide first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class ReorderAnimationTest {

    /**
     * The tests below read these fields after holdOverMail; toX and toY are the finger position
     * that release() lifts at.
     */
    private Launcher launcher;
    private CellLayout page;
    private View moved;
    private View pushed;
    private float toX;
    private float toY;

    @Before
    public void startWithThreeIcons() throws InterruptedException {
        // animations that earlier tests left in the animation library's per-thread lists (their frame
        // messages went with the looper reset) stop it from scheduling frames: the slide would not move
        ValueAnimator.clearAllAnimations();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // the start's load binds the stored pages and the dock from a worker: later, it would put its
        // items onto the page this test sets up (or the drag moves on)
        for (int i = 0; i < 100 && !(launcher.isDockbarShown() && launcher.isDataLoaded()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Workspace workspace = (Workspace) launcher.workspace;
        workspace.setCurrentScreen(0);
        shadowOf(Looper.getMainLooper()).idle();
        page = (CellLayout) workspace.getChildAt(0);
        // Clears whatever the load bound here, so only the three icons below occupy cells: clock
        // at (0,0), mail at (2,1), notes at (2,2).
        page.removeAllViews();
        moved = addIcon("clock", 0, 0);
        pushed = addIcon("mail", 2, 1);
        addIcon("notes", 2, 2);
    }

    /**
     * Writes the item first so it has a database id for savedCell, then binds it and idles so the
     * view is laid out before it is looked up by cell.
     */
    private View addIcon(String name, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = name;
        info.itemType = 0;
        info.spanX = info.spanY = 1;
        info.cellX = cellX;
        info.cellY = cellY;
        info.container = -100L;
        info.screen = 0;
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

    /** Long-presses "clock" and holds it over "mail" for the given time. */
    private void holdOverMail(long millis) {
        // The same down event goes first to the drag controller in screen coordinates, then is
        // shifted into page coordinates for the page. Offsetting before the controller sees it
        // would give it the wrong point.
        int[] xy = new int[2];
        moved.getLocationOnScreen(xy);
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, xy[0] + moved.getWidth() / 2f, xy[1] + moved.getHeight() / 2f);
        DragController drag = launcher.getDragController();
        drag.onInterceptTouchEvent(down);
        page.getLocationOnScreen(xy);
        down.offsetLocation(-xy[0], -xy[1]);
        page.onInterceptTouchEvent(down);
        assertTrue(launcher.onLongClick(moved));
        // 2.3 and 1.3 cells from the page's top left fall inside column 2, row 1, the cell that
        // holds mail. With 100 px cells that is 230 px across and 130 px down.
        toX = xy[0] + page.getCellWidth() * 2.3f;
        toY = xy[1] + page.getCellHeight() * 1.3f;
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        drag.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        // Advances the looper clock by the whole time, so the reorder and every frame of the slide
        // run within this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void release() {
        launcher.getDragController().onTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    /** The row of the icon once the background save has written the expected cell (it waits up to 5 s). */
    private int[] savedCell(View icon, int[] expected) throws InterruptedException {
        int[] cell = null;
        for (int i = 0; i < 100 && !Arrays.equals(expected, cell); i++) {
            Cursor c = launcher.getContentResolver().query(LauncherUris.getFavoritesUri(),
                    new String[] { "cellX", "cellY", "screen" }, "_id=?",
                    new String[] { String.valueOf(((ItemInfo) icon.getTag()).id) }, null);
            assertTrue(c.moveToFirst());
            cell = new int[] { c.getInt(0), c.getInt(1), c.getInt(2) };
            c.close();
            if (!Arrays.equals(expected, cell)) {
                Thread.sleep(50);
            }
        }
        return cell;
    }

    /** The lefts the pushed icon is laid out at; with releaseMidway the finger lifts at the first one between its cells. */
    private List<Integer> watchPushed(final boolean releaseMidway) {
        final List<Integer> lefts = new ArrayList<Integer>();
        final boolean[] released = { false };
        final int startLeft = pushed.getLeft();
        // One cell plus one gap to the left. With 100 px cells, a 10 px gap and startLeft 220,
        // endLeft is 110.
        final int endLeft = startLeft - (page.getCellWidth() + page.getCellGapX());
        pushed.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                lefts.add(left);
                if (releaseMidway && !released[0] && left < startLeft && left > endLeft) {
                    released[0] = true;
                    // between two frames of the slide, as Robolectric runs them in one pass
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            assertTrue(((CellLayout.LayoutParams) pushed.getLayoutParams()).animating);
                            release();
                        }
                    });
                }
            }
        });
        return lefts;
    }

    @Test
    public void theIconPushedAsideSlidesToItsNewCellWhichIsSavedWhenTheSlideEnds() throws Exception {
        int startLeft = pushed.getLeft();
        int endLeft = startLeft - (page.getCellWidth() + page.getCellGapX());
        List<Integer> lefts = watchPushed(false);

        holdOverMail(1000);

        // frame by frame from its cell to the next one on the left, never back
        assertTrue("slides through " + lefts, lefts.size() > 3 && lefts.get(lefts.size() / 2) < startLeft
                && lefts.get(lefts.size() / 2) > endLeft);
        for (int i = 0; i < lefts.size(); i++) {
            assertTrue("slides through " + lefts, lefts.get(i) <= startLeft && lefts.get(i) >= endLeft
                    && (i == 0 || lefts.get(i) <= lefts.get(i - 1)));
        }
        assertEquals(endLeft, (int) lefts.get(lefts.size() - 1));
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) pushed.getLayoutParams();
        assertFalse(lp.animating);
        assertSame(pushed, page.getChildAtCell(1, 1));
        assertArrayEquals(new int[] { 1, 1, 0 }, savedCell(pushed, new int[] { 1, 1, 0 }));

        // Only after the slide has ended and been saved does the drop put clock into the cell mail
        // left.
        release();
        assertSame(moved, page.getChildAtCell(2, 1));
        assertArrayEquals(new int[] { 2, 1, 0 }, savedCell(moved, new int[] { 2, 1, 0 }));
    }

    @Test
    public void aDropWhileTheIconStillSlidesEndsTheSlideAndTakesTheCellItFreed() throws Exception {
        int endLeft = pushed.getLeft() - (page.getCellWidth() + page.getCellGapX());
        watchPushed(true);

        holdOverMail(1000);

        // The drop ended the slide early: the icon is no longer animating and sits exactly at its
        // new cell.
        assertFalse(((CellLayout.LayoutParams) pushed.getLayoutParams()).animating);
        assertEquals(endLeft, pushed.getLeft());
        assertSame(pushed, page.getChildAtCell(1, 1));
        assertSame(moved, page.getChildAtCell(2, 1));
        assertArrayEquals(new int[] { 1, 1, 0 }, savedCell(pushed, new int[] { 1, 1, 0 }));
        assertArrayEquals(new int[] { 2, 1, 0 }, savedCell(moved, new int[] { 2, 1, 0 }));
    }
}
