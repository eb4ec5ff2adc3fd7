package com.nd.hilauncherdev.launcher.drag;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.BasePopupMenu;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs a drag on the drag layer: the dragged view follows the finger as a DragView, the drag
 * listener under it is told enter, over and exit, and on release the item is dropped on it when it
 * accepts. Resting at the side edge scrolls the pages; a release inside the delete region drops on
 * the delete zone.
 */
public class DragController implements TouchDispatcher, KeyEventHandler {

    /**
     * Milliseconds the finger must stay in an edge zone before the page scrolls.
     */
    private static final int SCROLL_DELAY = 600;
    /**
     * Width of each edge zone in raw pixels, not dp.
     */
    private static final int SCROLL_ZONE = 20;

    public static final int SCROLL_NONE = 0;
    public static final int SCROLL_LEFT = 1;
    public static final int SCROLL_RIGHT = 2;

    protected final Context context;

    /**
     * Bound to the thread that builds the controller; the edge scroll runs there.
     */
    protected final Handler handler = new Handler();

    /**
     * Shared buffer, overwritten by startDrag and by every findDropTarget. Its contents are read
     * only right after they are written.
     */
    protected final int[] tmpLocation = new int[2];

    /** The view the drag started from. */
    protected View originView;

    protected DragSource dragSource;

    protected Object dragInfo;

    protected DragView dragView;

    protected ScreenViewGroup workspace;

    /** Where in the dragged view the finger is. */
    protected float touchOffsetX;
    protected float touchOffsetY;

    /** The last touch position on screen. */
    protected float motionX;
    protected float motionY;

    /** Views stacked under the dragged one (multi-select drags). */
    protected ArrayList stackItems;

    /** Drops animate to the workspace's drop rectangle instead of the view's place. */
    protected boolean useDropRect = true;

    protected DragLayer dragLayer;
    private View scrollView;
    private DragScroller dragScroller;

    private final List<DragListener> dragListeners = new ArrayList<DragListener>();
    private final List<DragListener> dropTargets = new ArrayList<DragListener>();
    private final List<DragSource> dragSources = new ArrayList<DragSource>();
    private final List<DragStateListener> stateListeners = new ArrayList<DragStateListener>();

    private DragListener lastDropTarget;
    private DragListener currentDropTarget;
    private RectF deleteRegion;
    private boolean dropToDelete;
    private boolean dragging;
    private boolean enabled = true;
    private boolean clickMode;
    private boolean folderDrag;
    private int scrollState = SCROLL_NONE;
    private final ArrayList selectedViews = new ArrayList();
    private View highlightedView;
    private BasePopupMenu dropPopup;

    /**
     * One page per wait. The state is reset afterwards, so a finger still at the edge schedules
     * the next scroll on its next move.
     */
    private final Runnable scrollRunnable = new Runnable() {
        public void run() {
            if (dragScroller == null) {
                return;
            }
            // canScroll is false during a folder drag, so the page does not turn then.
            if (scrollState == SCROLL_LEFT && canScroll(true)) {
                dragScroller.scrollLeft();
            } else if (scrollState == SCROLL_RIGHT && canScroll(false)) {
                dragScroller.scrollRight();
            }
            scrollState = SCROLL_NONE;
        }
    };

    public DragController(Context context) {
        this.context = context;
    }

    // ------------------------------------------------------------------ wiring

    public void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public void setScrollView(View view) {
        scrollView = view;
    }

    public void setDragScroller(DragScroller scroller) {
        dragScroller = scroller;
    }

    public void setWorkspace(ScreenViewGroup workspace) {
        this.workspace = workspace;
    }

    public void addDragListener(DragListener listener) {
        // A listener added twice is kept once.
        if (!dragListeners.contains(listener)) {
            dragListeners.add(listener);
        }
    }

    public void removeDragListener(DragListener listener) {
        // Removed from both lists, so it is no longer hit-tested at all.
        dragListeners.remove(listener);
        dropTargets.remove(listener);
    }

    /** The listener is asked first, ahead of the other drag listeners. */
    public void addDropTarget(DragListener target) {
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public void setDragListener(DragListener listener) {
        addDragListener(listener);
    }

    public void addDragSource(DragSource source) {
        dragSources.add(source);
    }

    public void addDragStateListener(DragStateListener listener) {
        // Duplicates are kept; a listener added twice is told twice.
        stateListeners.add(listener);
    }

    /** While set, a release inside the region drops on the delete zone. */
    public void setDeleteRegion(RectF region) {
        // null turns off the delete region.
        deleteRegion = region;
    }

    public void markDropToDelete() {
        dropToDelete = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setClickMode(boolean clickMode) {
        this.clickMode = clickMode;
    }

    public void setDragSource(DragSource source) {
        dragSource = source;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setDragData(Object info) {
        dragInfo = info;
        // Marks a folder drag, which blocks edge scrolling and drops onto items until endDrag
        // clears it.
        folderDrag = true;
        stackItems = new ArrayList(Collections.singletonList(info)); // getItems: what a page places when it takes the drop
    }

    public void setHighlightedView(View view) {
        highlightedView = view;
    }

    /** Marks the view under the drop target as the one a drop would land on. */
    public void highlightDropTarget(TouchTarget target, View view, ScreenViewGroup group) {
        // The old view is unpressed only when the highlight moves to another view. view must not
        // be null.
        if (highlightedView != null && highlightedView != view) {
            highlightedView.setPressed(false);
        }
        highlightedView = view;
        view.setPressed(true);
    }

    // ------------------------------------------------------------------ starting and ending

    public boolean canStartDrag() {
        return enabled && !dragging;
    }

    public void startDrag(View view, DragSource source) {
        startDrag(view, source, view.getTag(), null);
    }

    public void startDrag(View view, DragSource source, Object info, ArrayList items) {
        // Ignored while disabled or while a drag is already running.
        if (!canStartDrag()) {
            return;
        }
        // null when the drag starts through startDrag(View, DragSource).
        stackItems = items;
        view.getLocationOnScreen(tmpLocation);
        originView = view;
        // initDrag must run before the DragView is made, because it computes the touch offsets the
        // DragView takes.
        initDrag(view, tmpLocation[0], tmpLocation[1], view.getWidth(), view.getHeight(), source, info);
        dragView = new DragView(context, view, (int) touchOffsetX, (int) touchOffsetY, view.getWidth(), view.getHeight());
        dragView.setDragLayer(dragLayer);
        dragView.attachWithBounds(tmpLocation[0], tmpLocation[1], view.getWidth(), view.getHeight());
        notifyDragStart();
        onDragStarted();
    }

    /**
     * Takes the drag's source, data and the finger's offset inside the view at (x, y).
     */
    protected void initDrag(View view, int x, int y, int width, int height, DragSource source, Object info) {
        dragSource = source;
        dragInfo = info;
        dragging = true;
        dropToDelete = false;
        // motionX and motionY come from the last event seen by onInterceptTouchEvent. A finger at
        // x 300 on a view at x 260 gives an offset of 40.
        touchOffsetX = motionX - x;
        touchOffsetY = motionY - y;
        source.setHighlighted(view, true);
    }

    protected void notifyDragStart() {
        // Iterates over a copy, so a listener can add or remove listeners from inside its
        // callback.
        for (DragStateListener listener : new ArrayList<DragStateListener>(stateListeners)) {
            listener.onDragStart();
        }
    }

    protected void onDragStarted() {
        if (workspace != null) {
            workspace.onDragScreenChanged(workspace.getCurrentScreen());
        }
    }

    public void notifyDragEnded() {
        for (DragStateListener listener : new ArrayList<DragStateListener>(stateListeners)) {
            listener.onDragEnd();
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isDropEnabled() {
        return true;
    }

    public void cancelDrag() {
        if (dragging) {
            // The current target hears exit before endDrag clears it.
            if (currentDropTarget != null) {
                currentDropTarget.onDragExit(dragSource, (int) motionX, (int) motionY,
                        (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo);
            }
            onDragCancelled();
            endDrag(false);
        }
    }

    public void onDragCancelled() {
    }

    /** Ends the drag; success tells whether the item was dropped somewhere. */
    public void endDrag(boolean success) {
        // A second call does nothing, so a cancel and a release cannot both end the same drag.
        if (!dragging) {
            return;
        }
        dragging = false;
        // A pending edge scroll is dropped, so the page does not turn after the drop.
        handler.removeCallbacks(scrollRunnable);
        scrollState = SCROLL_NONE;
        if (originView != null && dragSource != null) {
            dragSource.setHighlighted(originView, false);
        }
        // The origin view shows again before the source and the state listeners hear of the end.
        finishDrag();
        if (dragSource instanceof DraggerSlidingView && (lastDropTarget == dragSource || folderDrag)) { // a cell moved inside it: it saves the order; a home folder's item dropped elsewhere leaves it
            ((DraggerSlidingView) dragSource).onDragEnd((View) lastDropTarget, success);
        }
        if (dragView != null) {
            dragView.detach();
            dragView = null;
        }
        currentDropTarget = null;
        folderDrag = false;
        selectedViews.clear();
        // Runs after the drag view is removed and the state is cleared, so isDragging is already
        // false in onDragEnd.
        notifyDragEnded();
        onDropFinished();
    }

    /** Puts the origin view back after the drop. */
    protected void finishDrag() {
        if (originView != null) {
            originView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the drag without any callbacks: no exit, no unhighlighting and no state listeners.
     */
    public void resetDrag() {
        dragging = false;
        dragView = null;
        dragInfo = null;
        currentDropTarget = null;
    }

    public void onDropFinished() {
    }

    public void cancelLongPress() {
        if (workspace != null && workspace.getCurrentCellLayout() != null) {
            workspace.getCurrentCellLayout().cancelLongPress();
        }
    }

    // ------------------------------------------------------------------ moving and dropping

    private void moveTo(float x, float y) {
        motionX = x;
        motionY = y;
        if (dragView != null) {
            dragView.setPosition((int) x, (int) y); // the drag view takes its touch offset off itself
        }
        DragListener target = findDropTarget((int) x, (int) y);
        // When the target changes, the old one hears exit before the new one hears enter. The same
        // target hears over on every move.
        if (target != currentDropTarget) {
            if (currentDropTarget != null) {
                currentDropTarget.onDragExit(dragSource, (int) x, (int) y, (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo);
            }
            if (target != null) {
                target.onDragEnter(dragSource, (int) x, (int) y, (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo);
            }
            currentDropTarget = target;
        } else if (target != null) {
            target.onDragOver(dragSource, (int) x, (int) y, (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo);
        }
        // Without a scroll view, the width is 0 and the right zone never triggers. The left zone
        // still works.
        int width = scrollView != null ? scrollView.getWidth() : 0;
        if (x < SCROLL_ZONE) {
            scheduleScroll(SCROLL_LEFT);
        } else if (width > 0 && x > width - SCROLL_ZONE) {
            scheduleScroll(SCROLL_RIGHT);
        } else if (scrollState != SCROLL_NONE) {
            scrollState = SCROLL_NONE;
            handler.removeCallbacks(scrollRunnable);
        }
    }

    private void scheduleScroll(int state) {
        // A scroll already pending keeps its timer, so moving within the zone does not delay it.
        if (scrollState == SCROLL_NONE) {
            scrollState = state;
            handler.postDelayed(scrollRunnable, SCROLL_DELAY);
        }
    }

    protected boolean canScroll(boolean forward) {
        return !folderDrag;
    }

    /** Drop targets are asked before the other listeners, the last added of each first. */
    private DragListener findDropTarget(int x, int y) {
        Rect r = new Rect();
        List<DragListener> candidates = new ArrayList<DragListener>();
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            candidates.add(dropTargets.get(i));
        }
        for (int i = dragListeners.size() - 1; i >= 0; i--) {
            candidates.add(dragListeners.get(i));
        }
        for (DragListener target : candidates) {
            // Invisible views are skipped; listeners that are not views are always tested.
            if (target instanceof View && ((View) target).getVisibility() != View.VISIBLE) {
                continue;
            }
            target.getLocationOnScreen(tmpLocation);
            target.getHitRect(r);
            // The hit rectangle is in parent coordinates. Moving it to the view's screen location
            // makes it comparable with the raw touch coordinates.
            r.offsetTo(tmpLocation[0], tmpLocation[1]);
            if (r.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Drops the item on the target at the last position; true when the target took it.
     */
    public boolean onDrop(DropTarget target, int position) {
        // Always uses the last recorded touch position.
        return drop(target, (int) motionX, (int) motionY);
    }

    private boolean drop(DragListener target, int x, int y) {
        // Recorded even when the target is null or refuses, so endDrag sees the last target tried.
        lastDropTarget = target;
        if (target == null || !isDropEnabled()) {
            return false;
        }
        if (!target.acceptDrop(dragSource, x, y, (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo)) {
            // A refusing target hears exit, so it can clear its hover state.
            target.onDragExit(dragSource, x, y, (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo);
            return false;
        }
        target.onDrop(dragSource, x, y, (int) touchOffsetX, (int) touchOffsetY, dragView, dragInfo);
        return true;
    }

    public void dropMultipleItems() {
    }

    public void onFling(int velocity) {
    }

    public boolean canDropTo(DragListener from, DragListener to) {
        return to != null;
    }

    public boolean acceptsMultiDrag(Object target) {
        return false;
    }

    public boolean isFolderTarget(Object target) {
        return false;
    }

    public boolean isFolderToDrawer(DragListener listener) {
        return false;
    }

    public boolean hasDraggedItems() {
        return false;
    }

    public ArrayList getDraggedItems() {
        return new ArrayList();
    }

    // ------------------------------------------------------------------ touch

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded for every event, also before any drag starts. initDrag takes the touch offsets
        // from these values.
        motionX = ev.getRawX();
        motionY = ev.getRawY();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                dispatchTouchUp(ev);
            }
        }
        // Intercepting while dragging sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveTo(ev.getRawX(), ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                dispatchTouchUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // While dragging, every event is consumed.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return onTouchEvent(ev);
    }

    /** Release: drops on the delete zone, or on the listener under the finger. */
    @Override
    public boolean dispatchTouchUp(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        motionX = x;
        motionY = y;
        boolean dropped;
        // Only sets the flag that isDockbarDropLocked reports. The drop below still goes to the
        // listener that is found.
        if (deleteRegion != null && deleteRegion.contains(x, y)) {
            dropToDelete = true;
        }
        // The target from the last move is used first. A release with no move since the start
        // falls back to a hit test.
        DragListener target = currentDropTarget != null ? currentDropTarget : findDropTarget(x, y);
        dropped = drop(target, x, y);
        endDrag(dropped);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back cancels the drag and is consumed. When no drag runs, the key is left to others.
        if (dragging && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            cancelDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        return dispatchKeyEvent(event);
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return workspace != null && workspace.dispatchUnhandledMove(focused, direction);
    }

    @Override
    public boolean isActive() {
        return dragging;
    }

    @Override
    public boolean handleClick(View v, int pos) {
        // true while click mode is on, which claims the click.
        return clickMode;
    }

    // ------------------------------------------------------------------ state

    public boolean isBusy() {
        return dragging;
    }

    public boolean isEditMode() {
        return workspace != null && workspace.isEditMode();
    }

    public boolean isScreenSource(DragSource source) {
        return source instanceof ScreenViewGroup;
    }

    public boolean isDockSource(DragSource source) {
        return source instanceof BaseMagicDockbar;
    }

    /** The dock keeps its cell empty while one of its own items is dragged. */
    public boolean keepsSourceView(DragSource source) {
        return isDockSource(source);
    }

    public boolean isDockbarDropLocked() {
        return dropToDelete;
    }

    public boolean isDropOnItemEnabled() {
        return !folderDrag;
    }

    public boolean isFolderDrag() {
        return folderDrag;
    }

    public boolean isFolderDragging() {
        return dragging && folderDrag;
    }

    public boolean shouldInsertBeforeOverlay() {
        return dragging;
    }

    public void onDeleteAnimationStart() {
        dropToDelete = true;
    }

    public void hide() {
        if (dragView != null) {
            dragView.setVisibility(View.INVISIBLE);
        }
    }

    public DragView getDragView() {
        return dragView;
    }

    public DragSource getDragSource() {
        return dragSource;
    }

    public Object getPendingData() {
        return dragInfo;
    }

    public ArrayList getItems() {
        return stackItems;
    }

    public ArrayList getDragItems() {
        return stackItems;
    }

    public ArrayList getSelectedViews() {
        return selectedViews;
    }

    public View getCurrentDropTarget() {
        return currentDropTarget instanceof View ? (View) currentDropTarget : null;
    }

    public DragListener getLastDropTarget() {
        return lastDropTarget;
    }

    public int[] getDragPosition() {
        return new int[]{(int) motionX, (int) motionY};
    }

    public float getTouchOffsetX() {
        return touchOffsetX;
    }

    public float getTouchOffsetY() {
        return touchOffsetY;
    }

    public int getScrollZone() {
        // Returns the scroll state (SCROLL_NONE, SCROLL_LEFT or SCROLL_RIGHT), not a zone width.
        return scrollState;
    }

    /** The long-press menu shown for the dragged item, made on first use. */
    public BasePopupMenu getDropPopup() {
        if (dropPopup == null) {
            // While newDragLayer returns null, each call tries again and returns null.
            dropPopup = newDragLayer();
        }
        return dropPopup;
    }

    public BasePopupMenu getActivePopup() {
        return dropPopup;
    }

    public boolean hasActivePopup() {
        return dropPopup != null && dropPopup.isShowing();
    }

    public BasePopupMenu newDragLayer() {
        return null;
    }
}
