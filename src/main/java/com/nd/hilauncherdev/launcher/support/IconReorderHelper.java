package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page's side of a drag over it: turns the drag position into the cell it would drop on, says
 * whether the block can drop there once the items under it are pushed aside (the dragged view's
 * own cells count as free) and whether a view that is no item lies under it, and keeps the drag
 * and reorder state of the page.
 */
public class IconReorderHelper {

    private final CellLayout layout;

    ScreenViewGroup workspace;

    /** Shift animations running, one per view. */
    final HashMap shiftAnimations = new HashMap();

    /** Moves of items pushed aside that have not ended yet. */
    private final ArrayList moves = new ArrayList();

    /**
     * Each push-aside slide lasts 300 ms.
     */
    private static final long MOVE_DURATION = 300L;

    float shiftDistance;

    boolean animating;

    int currentIndex;

    private int cellWidth;
    private int cellHeight;
    private int gapX;
    private int gapY;
    private int countX;
    private int countY;
    private boolean initialized;

    private boolean active;
    private boolean hovering;
    private boolean inProgress;
    private boolean hasTarget;
    /**
     * -1 means no drag position has been recorded.
     */
    private int lastX = -1;
    private int lastY = -1;

    public IconReorderHelper(CellLayout layout) {
        this.layout = layout;
    }

    public void setScreen(ScreenViewGroup screenGroup) {
        this.workspace = screenGroup;
    }

    public void setCellSize(int cellWidth, int cellHeight, int gapX, int gapY) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.gapX = gapX;
        this.gapY = gapY;
    }

    public void init(boolean initialized, int countX, int countY) {
        this.initialized = initialized;
        setCellCount(countX, countY);
    }

    public void setCellCount(int countX, int countY) {
        this.countX = countX;
        this.countY = countY;
    }

    /** A child's running animation is dropped once its item is no longer moving. */
    public boolean needsClearAnimation(CellLayout.LayoutParams lp) {
        // A child's animation is cleared only when no reorder runs and its item has dropped and
        // stopped moving.
        return !animating && !lp.isMoving && lp.dropped;
    }

    /**
     * The cell under a point on the screen (the drag view's centre, as the drag controller passes
     * it), clamped so the block fits the grid: the cell ScreenViewGroup.findNearestCell gives.
     */
    int[] cellAt(int x, int y, int spanX, int spanY) {
        int[] origin = new int[2];
        layout.getLocationOnScreen(origin);
        // Math.max(1, ...) avoids a division by zero before setCellSize has been called.
        int stepX = Math.max(1, cellWidth + gapX);
        int stepY = Math.max(1, cellHeight + gapY);
        // Integer division truncates toward zero, so a point up to one step left of or above the
        // page still gives 0. For example, 250 px from the origin with a 100 px step gives cell 2.
        int cellX = (x - origin[0]) / stepX;
        int cellY = (y - origin[1]) / stepY;
        // The clamp keeps the block inside the grid: with countX 4 and spanX 2, cellX is at most
        // 2. A span larger than the grid clamps to 0.
        cellX = Math.max(0, Math.min(cellX, countX - spanX));
        cellY = Math.max(0, Math.min(cellY, countY - spanY));
        return new int[]{cellX, cellY};
    }

    /** Distance in pixels from a point on the screen to the centre of the cell. */
    public float getDistance(int x, int y, int[] cellXY) {
        int[] origin = new int[2];
        layout.getLocationOnScreen(origin);
        // Centre = origin + index * (width + gap) + half a width. Cell 2 with width 80 and gap 10
        // lies 220 px past the origin.
        float centerX = origin[0] + cellXY[0] * (cellWidth + gapX) + cellWidth / 2f;
        float centerY = origin[1] + cellXY[1] * (cellHeight + gapY) + cellHeight / 2f;
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    /**
     * Whether a spanX x spanY block dragged over the point on the screen can drop on the cell
     * under it: the items there can be pushed aside, as many free cells being left outside the
     * block as they cover inside it (the dragged view's own cells count as free); the cell goes
     * to cellXY. hasTarget then tells whether a view that is no item, which nothing pushes aside,
     * lies under the drop cell.
     */
    public boolean tryDrop(int dropX, int dropY, int spanX, int spanY, View dragView, int[] cellXY) {
        // No drop is possible before init has passed true, or on an empty grid.
        if (!initialized || countX <= 0 || countY <= 0) {
            return false;
        }
        int[] cell = cellAt(dropX, dropY, spanX, spanY);
        boolean[][] occupied = new boolean[countX][countY];
        // The dragged view is passed as ignoreView, so its own cells count as free.
        CellLayoutHelper.markOccupiedCells(occupied, dragView, layout);
        // Only the view at the block's top-left cell is looked at.
        View under = layout.getChildAtCell(cell[0], cell[1]);
        // hasTarget is set before the fit test, so it is updated even when the drop fails.
        hasTarget = under != null && under != dragView && !(under.getTag() instanceof ItemInfo);
        int covered = 0;
        int free = 0;
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                boolean inBlock = x >= cell[0] && x < cell[0] + spanX && y >= cell[1] && y < cell[1] + spanY;
                // This counts taken cells inside the block and free cells outside it. A block over
                // 3 taken cells needs at least 3 free cells elsewhere.
                covered += inBlock && occupied[x][y] ? 1 : 0;
                free += !inBlock && !occupied[x][y] ? 1 : 0;
            }
        }
        // The bounds test matters when the span exceeds the grid, since cellAt then clamps to 0.
        boolean fits = cell[0] + spanX <= countX && cell[1] + spanY <= countY && covered <= free;
        // cellXY is written only on success and may be null.
        if (fits && cellXY != null) {
            cellXY[0] = cell[0];
            cellXY[1] = cell[1];
        }
        return fits;
    }

    /** Whether a spanX x spanY block fits at the hovered cell. */
    public boolean tryDropSpan(int spanX, int spanY, int hoverX, int hoverY, boolean isHover) {
        hovering = isHover;
        // With a null dragView no cells are freed and no cell is written back.
        return tryDrop(hoverX, hoverY, spanX, spanY, null, null);
    }

    public void update(int lastX, int lastY, int screen, int orientation, int adapter, int orientationO, View dragView, boolean isHover) {
        this.lastX = lastX;
        this.lastY = lastY;
        this.currentIndex = screen;
        this.hovering = isHover;
        this.inProgress = true;
    }

    public void onViewPending() {
        inProgress = true;
    }

    public void setActive(boolean active) {
        this.active = active;
        // Deactivating ends the drag in progress; activating again does not restore it.
        if (!active) {
            inProgress = false;
        }
    }

    public void setHovering(boolean hovering) {
        this.hovering = hovering;
    }

    public boolean hasTarget() {
        return hasTarget;
    }

    public boolean isInProgress() {
        // A drag counts as in progress only while the page is also active.
        return inProgress && active;
    }

    public boolean isReordering() {
        return animating || !shiftAnimations.isEmpty();
    }

    /**
     * Slides an item pushed aside from where it is drawn to the cell; its cell is taken and saved
     * when the slide ends (LayoutAnimatorListener), and the screens are redrawn.
     */
    public void animateChildToCell(View child, int cellX, int cellY) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        int startX = child.getLeft();
        int startY = child.getTop();
        // The cell step includes the gap, matching cellAt and getDistance.
        int[] end = CellSizeCalculator.cellToPixel(cellX, cellY, cellWidth + gapX, cellHeight + gapY);
        int endX = end[0];
        int endY = end[1];
        // The slide starts where the view is drawn now, not at its old cell.
        lp.animationX = startX;
        lp.animationY = startY;
        lp.animating = true;
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.setDuration(MOVE_DURATION);
        move.addUpdateListener(new CellPositionUpdater(this, lp, startX, endX - startX, startY, endY - startY, child));
        move.addListener(new LayoutAnimatorListener(this, lp, cellX, cellY, child, true));
        // The move is kept so finishMoves can end it early.
        moves.add(move);
        move.start();
    }

    /** Moves still running end at once, so a drop finds the pushed items in their new cells. */
    public void finishMoves() {
        // The list is copied and cleared first. Moves added while these end are kept for the next
        // call, and the loop never sees the list change.
        ArrayList running = new ArrayList(moves);
        moves.clear();
        for (Object move : running) {
            if (((ValueAnimator) move).isStarted()) {
                ((ValueAnimator) move).end();
            }
        }
    }

    /** The drag has ended: the page's state is cleared. */
    public void reset() {
        inProgress = false;
        hasTarget = false;
        hovering = false;
        lastX = -1;
        lastY = -1;
    }

    /** The drag was cancelled: running shifts are dropped and the state cleared. */
    public void cancel() {
        // Shifts are forgotten without being ended, so isReordering turns false once animating is
        // cleared.
        shiftAnimations.clear();
        animating = false;
        reset();
    }
}
