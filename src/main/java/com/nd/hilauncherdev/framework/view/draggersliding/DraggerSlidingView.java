/*
 * A paged grid that is both drag source and drop target, and reorders its items live while an item
 * is dragged. startDragWithList records where the drag began. While the pointer hovers, onDragOver
 * finds the item under the drag view's center and posts a DelayedSlotActionRunnable after
 * dropDelay milliseconds. That action shifts insertSlot and calls rearrangeLayouts, which moves
 * the dragged view and cascades edge children between pages, recording the new place in
 * currentPage2 and currentSlot. settleDraggedView moves it back to startPage and startSlot.
 * getFirstVisibleIndex cancels the pending action whenever it goes stale.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSliding;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public abstract class DraggerSlidingView
        extends CommonSlidingView implements DropTarget, DragSource, DragListener {

    protected View targetView;
    protected View lastTargetView;
    protected DragController dragController;
    protected View draggedView;
    protected DragView dragView;
    protected Object dragInfo;

    /**
     * Slot in startPage where the drag began. startDragWithList fills it from its y argument, and
     * settleDraggedView reinserts the dragged view here.
     */
    protected int startSlot;


    protected int startX;

    protected int currentX;

    /**
     * Page that currently holds the dragged view. Comparing it with getCurrentIndex() tells
     * rearrangeLayouts and the slot shifts which way children must cascade.
     */
    protected int currentPage2;

    /**
     * Slot the dragged view occupies in currentPage2. It is copied from insertSlot at the end of
     * rearrangeLayouts.
     */
    protected int currentSlot;

    /**
     * Milliseconds the pointer must hover before a slot action runs. Any change of target, side or
     * slot before then cancels and re-posts the action.
     */
    protected int dropDelay = 200;
    /**
     * Pixel distance from a target's center that still counts as its center. initChildViews sets
     * both to 0, so isNearCenter is then true only on the exact center point.
     */
    protected int toleranceX;
    protected int toleranceY;
    /**
     * Coordinates of the previous drag-over event, used to tell whether the pointer has settled.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Scratch pair for the drag view's center in this view's coordinates.
     */
    private int[] touchOffset = new int[2];

    /**
     * Slot the dragged view should move to next, or -1 when none is set. rearrangeLayouts resets
     * it to -1 after using it.
     */
    private int insertSlot = -1;
    /**
     * Slot and side of the last posted action. onDragOver skips re-posting when both, and the
     * target, repeat.
     */
    private int lastInsertSlot = -1;
    private int lastDropSide = -1;
    /**
     * True only while a DelayedSlotActionRunnable runs its action. A drag-over that arrives then
     * only cancels pending work.
     */
    boolean inDropAction = false;

    /**
     * Set by action 1 while a slot is previewed on a target item. endSlotDrag clears it after
     * calling onSlotReleased.
     */
    protected boolean inSlotMode = false;

    protected int startPage;

    @Override
    protected CommonLayout createPageLayout() {
        // Every page is a DraggerLayout, and the casts on getChildAt throughout this class depend
        // on that.
        return createDraggerLayout();
    }

    public DraggerSlidingView(Context context) {
        super(context);
    }

    public DraggerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initChildViews(Context context) {
        toleranceY = 0;
        toleranceX = 0;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {
        // Out of slot mode, a drag over empty space may move the item to the end of the page. In
        // slot mode, the slot under the raw pointer is handed to handleDropInSlot, and then slot
        // mode ends.
        if (acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo)) {
            getFirstVisibleIndex();
            targetView = findTargetView(x, y, xOffset, yOffset, dragView);
            if (!inSlotMode) // inSlotMode 一般由 onDragOver 里面另行处理
                maybeMoveToEnd(draggedView, targetView, x, y);
            else {
                // insertSlot is set only while handleDropInSlot runs, then cleared again.
                insertSlot = ((DraggerLayout) this.getChildAt(getCurrentIndex())).findSlotAt(x, y);
                handleDropInSlot(draggedView, targetView, dragView, x, y);
                insertSlot = -1;
                inSlotMode = false;
            }
        }

    }

    /**
     * 有些情况需要在 DragEnter 的时候也尝试 handleDropInSlot
     */
    protected void handleDropInSlot(View draggedView, View targetView, DragView dragView,
                                    int x, int y) {
        maybeMoveToEnd(draggedView, targetView, x, y);
    }


    /**
     * Appends the dragged view to the shown page, but only when no item is under the pointer, the
     * page can take more, and the view either lives on another page or the pointer has left its
     * bounds. With 7 children, insertSlot becomes 6.
     */
    private void maybeMoveToEnd(View draggedView, View targetView, int x, int y) {

        if (targetView != null)
            return;

        DraggerLayout layout = ((DraggerLayout) this.getChildAt(getCurrentIndex()));
        if (layout.canAppend()
                && ((currentPage2 != getCurrentIndex()) || !isPointInView(draggedView, x, y))) {
            insertSlot = layout.getChildCount() - 1;
            rearrangeLayouts();
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                       DragView dragView, Object dragInfo) {

    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {

        // The previous point is kept before being overwritten, for the settle check below.
        int oldX = lastTouchX;
        int oldY = lastTouchY;
        lastTouchX = x;
        lastTouchY = y;

        // Only drags of this page's own items on a selected FlaggedDraggerSliding page are
        // handled. During an action, a running scroll or inside the edge scroll zone, the pending
        // action is only cancelled.
        if (canAcceptDrag(source, x, y, xOffset, yOffset, dragView, dragInfo)) {
            if (inDropAction) {
                getFirstVisibleIndex();
            } else if (!scroller.isFinished()) {
                getFirstVisibleIndex();
            } else if (isInEdgeZone(x)) {
                getFirstVisibleIndex();
            } else {
                // 判断位移是否足够大以至于要检查是不是在同一坐标上
                if (Math.abs(x - oldX) < 5 && Math.abs(y - oldY) < 5) {
                    this.dragView = dragView;
                    targetView = findTargetView(x, y, xOffset, yOffset, dragView);
                    // Over empty space, the slot memory is cleared, the action is cancelled and
                    // any preview on the old target ends.
                    if (targetView == null) {
                        lastInsertSlot = -1;
                        getFirstVisibleIndex();
                        endSlotDrag(draggedView, lastTargetView, dragView);
                        lastTargetView = null;
                    } else if (targetView != draggedView) {
                        // Hovering the dragged view itself does nothing. A new target cancels the
                        // old action and ends any preview on it.
                        if (lastTargetView != targetView) {
                            getFirstVisibleIndex();
                            endSlotDrag(draggedView, lastTargetView, dragView);
                        }

                        Rect dragRect = new Rect();
                        targetView.getHitRect(dragRect);
                        // Drag view center = pointer - grab offset + half size. For example, x
                        // 300, xOffset 40 and width 80 give 300.
                        touchOffset[0] = x - xOffset + dragView.getWidth() / 2;
                        touchOffset[1] = y - yOffset + dragView.getHeight() / 2;

                        int layoutSide = -1;
                        // Near the center means action 1, a slot preview. Otherwise any preview
                        // ends, and the drag center's side of the target's center picks 0 (left)
                        // or 2 (right).
                        if (isNearCenter(dragRect, touchOffset)) {
                            layoutSide = 1;
                        } else {
                            endSlotDrag(draggedView, targetView, dragView);
                            if (touchOffset[0] < dragRect.centerX()) {
                                layoutSide = 0;
                            } else {
                                layoutSide = 2;
                            }

                        }

                        insertSlot = findInsertSlot(x, y, xOffset, yOffset, dragView);
                        // Every cancel sets resetPending, so after a cancel the same slot, target
                        // and side are posted again rather than skipped.
                        if (insertSlot == lastInsertSlot && targetView == lastTargetView
                                && lastDropSide == layoutSide && !resetPending) {
                            return;
                        }

                        lastInsertSlot = insertSlot;
                        lastDropSide = layoutSide;
                        getFirstVisibleIndex();

                        // The action remembers the page it was posted for, so it does nothing if
                        // the page changed before it ran.
                        pendingAction = new DelayedSlotActionRunnable(this, targetView, layoutSide,
                                getCurrentIndex());
                        handler.postDelayed(pendingAction, dropDelay);
                        resetPending = false;

                        lastTargetView = targetView;

                    }
                }// 在同一坐标上
                else {
                    getFirstVisibleIndex();
                }
            }
        }// 只处理自己的拖动

    }


    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {

        getFirstVisibleIndex();
        Boolean onDragExitTag = (Boolean) dragView.getTag(R.id.drager_controller_on_drag_exit_in_action_move);

        targetView = findTargetView(x, y, xOffset, yOffset, dragView);

        // 保证重复进入exit重置动作
        if (inSlotMode && (lastTargetView != targetView || onDragExitTag)) {
            endSlotDrag(draggedView, lastTargetView, dragView);
        }

    }

    public void onDragEnd(View dragView, boolean success) {
        // Needs draggedView, so it applies only after startDragWithList. On success, the item at
        // the stored SlidePosition is rebound on the current page.
        SlidePosition oldPosition = (SlidePosition) draggedView.getTag(R.id.common_view_holder);
        if (success) {
            bindItemView(currentPage, oldPosition);
        }
        // Any multi-selection kept by the controller is emptied whether or not the drop succeeded.
        if (dragController.getSelectedViews() != null) {
            this.dragController.getSelectedViews().clear();
        }

    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                                 DragView dragView, Object dragInfo) {
        if (canAcceptDrag(source, x, y, xOffset, yOffset, dragView, dragInfo)
                && (draggedView != targetView))
            return true;
        return false;
    }


    public boolean canAcceptDrag(DragSource source, int x, int y, int xOffset, int yOffset,
                                 DragView dragView, Object dragInfo) {
        // Accepts only if dragInfo is an item of the current page and that page is a
        // FlaggedDraggerSliding that reports itself selected. Any other page type refuses every
        // drag.
        boolean inList = currentPage.getItems().contains(dragInfo);

        boolean result = false;
        if (currentPage instanceof FlaggedDraggerSliding) {
            result = ((FlaggedDraggerSliding) currentPage).isSelected();
        }

        // 除了拖动范围外，只处理自己的拖动
        if (inList && result) {
            return true;
        }

        return false;
    }

    /** The drag controller presses the source's item while it is dragged and releases it after. */
    public void setHighlighted(View item, boolean highlight) {
        if (item != null) {
            item.setPressed(highlight);
        }
    }

    /** The page that a drop lands on is the screen shown. */
    public int getTargetIndex() {
        return getCurrentIndex();
    }

    /**
     * Stores the controller used to start drags, read the scroll zone and clear selections. It
     * must be set before startDrag is called.
     */
    public void setOnTapListener(DragController dragController) {
        this.dragController = dragController;
    }

    public void startDrag(View view, int x, int y, Object dragInfo) {
        startDragWithList(view, x, y, dragInfo, null);
    }

    /**
     * The y argument is stored as a slot index, not a coordinate. currentPage2 and currentSlot
     * start equal to the origin, so later shifts are measured from it.
     */
    public void startDragWithList(View view, int x, int y, Object dragInfo,
                                  ArrayList<View> selectedViewForDrag) {
        startPage = getCurrentIndex();
        startSlot = y;
        currentSlot = y;
        startX = x;
        currentX = x;
        currentPage2 = startPage;
        draggedView = view;
        this.dragInfo = dragInfo;
        dragController.startDrag(view, this, dragInfo, selectedViewForDrag);
    }

    // ---- reset -------//
    private boolean resetPending = true;

    private DelayedSlotActionRunnable pendingAction = null;

    /**
     * Removes the posted slot action, if any, from the handler and sets resetPending. As a result,
     * onDragOver posts again even for an unchanged slot.
     */
    void getFirstVisibleIndex() {

        if (pendingAction != null) {
            handler.removeCallbacks(pendingAction);
            pendingAction = null;
            resetPending = true;
        }

    }

    /**
     * True within the controller's scroll zone of either edge. For example, width 480 and zone 20
     * give x <= 20 or x > 460.
     */
    private boolean isInEdgeZone(int x) {
        int width = getWidth();
        int zone = dragController.getScrollZone();
        return x <= zone
                || x > width - zone;
    }

    private boolean isNearCenter(Rect dragRect, int[] touchOffset) {
        int centerX = dragRect.centerX();
        int centerY = dragRect.centerY();

        return Math.abs(centerX - touchOffset[0]) <= toleranceX
                && Math.abs(centerY - touchOffset[1]) <= toleranceY;
    }

    /**
     * onSlotReleased is called only if a preview is active, so repeated calls are harmless.
     */
    private void endSlotDrag(View draggedView, View targetView, DragView dragView) {

        if (inSlotMode) {
            onSlotReleased(draggedView, targetView, dragView);
            inSlotMode = false;
        }

    }

    public void onSlotReleased(View draggedView, View targetView, DragView dragView) {

    }

    /**
     * 获取新的插入位置
     */
    void getLastVisibleIndex() {
        int slot = insertSlot;
        // if now in start page, only move draggedview when event in the right side
        if (getCurrentIndex() == currentPage2 && currentSlot < insertSlot) {
            slot--;
            if (slot == -1
                    || (getCurrentIndex() == currentPage2 && slot == currentSlot)) {
                return;
            }
        } else if (getCurrentIndex() > currentPage2) {
            slot--;
            if (slot == -1
                    || (getCurrentIndex() == currentPage2 && slot == currentSlot)) {
                return;
            }
        }
        insertSlot = slot;
        rearrangeLayouts();
    }

    /**
     * Action 2, a drop on a target's right side. The slot moves one forward when the dragged view
     * sits later on the same page or on a later page. The move is dropped if it reaches
     * rows*columns (each counted as at least 1) or equals the current slot. For example, on a 4x4
     * page with the dragged view at slot 9 and a target at slot 5, the result is slot 6.
     */
    void resetLayout() {
        int slot = insertSlot;
        if (getCurrentIndex() == currentPage2 && currentSlot > insertSlot) {
            int columns = currentPage.getColumns() > 0 ? currentPage.getColumns() : 1;
            int rows = currentPage.getRows() > 0 ? currentPage.getRows() : 1;
            int max = columns * rows;
            slot++;
            if (slot == max
                    || (getCurrentIndex() == currentPage2 && slot == currentSlot)) {
                return;
            }
        } else if (getCurrentIndex() < currentPage2) {
            int columns = currentPage.getColumns() > 0 ? currentPage.getColumns() : 1;
            int rows = currentPage.getRows() > 0 ? currentPage.getRows() : 1;
            int max = columns * rows;
            slot++;
            if (slot == max
                    || (getCurrentIndex() == currentPage2 && slot == currentSlot)) {
                return;
            }
        }

        insertSlot = slot;
        rearrangeLayouts();
    }

    protected void onSlotPreview(View draggedView, View targetView, DragView dragView) {
    }


    /**
     * Uses the view's hit rect, which is in its parent's coordinates. A null view gives false.
     */
    public boolean isPointInView(View view, int x, int y) {
        if (view != null) {

            Rect hitRect = new Rect();
            view.getHitRect(hitRect);

            if (hitRect.contains(x, y)) {
                return true;
            }
        }
        return false;

    }

    protected DraggerLayout createDraggerLayout() {
        return new DraggerLayout(getContext(), this);
    }

    public abstract void bindItemView(SlidingPage page, SlidePosition position);

    /**
     * @return 在ViewGroup上 x，y 坐标下的子 View
     */
    protected View findTargetView(int x, int y, int xOffset, int yOffset, View dragView) {

        DraggerLayout layout = (DraggerLayout) this.getChildAt(getCurrentIndex());

        int dragViewHalfWidth = dragView != null ? dragView.getWidth() / 2 : 0;
        int dragViewHalfHeight = dragView != null ? dragView.getHeight() / 2 : 0;
        int centerX = x - xOffset + dragViewHalfWidth;
        int centerY = y - yOffset + dragViewHalfHeight;
        View targetView = layout.findViewAt(centerX, centerY);

        if (targetView == null) {
            // 中心点找不到时，用手指的位置获取一次
            targetView = layout.findViewAt(x - xOffset, centerY);
        }

        return targetView;
    }

    /**
     * @return 在ViewGroup上 x，y的插入位置
     */
    protected int findInsertSlot(int x, int y, int xOffset, int yOffset, View dragView) {

        DraggerLayout layout = (DraggerLayout) this.getChildAt(getCurrentIndex());

        int dragViewHalfWidth = dragView != null ? dragView.getWidth() / 2 : 0;
        int dragViewHalfHeight = dragView != null ? dragView.getHeight() / 2 : 0;
        int centerX = x - xOffset + dragViewHalfWidth;
        int centerY = y - yOffset + dragViewHalfHeight;
        int insertSlot = layout.findSlotAt(centerX, centerY);

        if (insertSlot == -1) {
            // 中心点找不到时，用手指的位置获取一次
            insertSlot = layout.findSlotAt(x - xOffset, centerY);
        }

        return insertSlot;
    }

    // ----- 重排------ ////

    /**
     * Reordering logic for this and all pages on the drag side of originating page of DRAGGED view
     */
    protected void rearrangeLayouts() {

        DraggerLayout srcLayout = (DraggerLayout) this.getChildAt(currentPage2);
        DraggerLayout destLayout = (DraggerLayout) this.getChildAt(getCurrentIndex());

        if (srcLayout == null || destLayout == null)
            return;

        if (draggedView == null)
            return;
        if (destLayout.getChildCount() == 0)
            return;

        detachFromParent(draggedView);

        DraggerLayout fromLayout;
        DraggerLayout toLayout;
        View child; // View being shuffled along...
        if (currentPage2 == getCurrentIndex()) {
            detachFromParent(draggedView);
            destLayout.addView(draggedView, insertSlot);
            destLayout.relayoutWith(draggedView);
        } else

        // If an earlier page, we need to pull an item from the end of page i and push item from
        // beginning of page i+1 and so on...
        if (getCurrentIndex() < currentPage2) {
            // Moving back to an earlier page, each page from the shown one up to the source passes
            // its last child to the front of the next page. This keeps page sizes unchanged. For
            // example, shown page 1 and source page 3 move a child from 1 to 2 and from 2 to 3.
            for (int i = getCurrentIndex(); i < currentPage2; i++) {
                fromLayout = (DraggerLayout) this.getChildAt(i);
                toLayout = (DraggerLayout) this.getChildAt(i + 1);
                child = fromLayout.getChildAt(fromLayout.getChildCount() - 1);

                if (child != null) {
                    detachFromParent(child);
                    if (i == getCurrentIndex()) {
                        detachFromParent(draggedView);
                        fromLayout.addView(draggedView, insertSlot);
                        SlidePosition holder = (SlidePosition) draggedView
                                .getTag(R.id.common_view_holder);
                        // The SlidePosition tag records the page the view now sits on.
                        holder.currentIndex = i;
                        fromLayout.relayoutWith(draggedView);
                    }
                    detachFromParent(child);
                    toLayout.addView(child, 0);
                    toLayout.relayout();
                }
            }

            // Otherwise, we are pulling items from the pages before the current one
        } else
        {

            // Moving forward to a later page, each page from the shown one down to the source
            // passes its first child to the end of the previous page. addView with -1 appends.
            for (int i = getCurrentIndex(); i > currentPage2; i--) {
                fromLayout = (DraggerLayout) this.getChildAt(i);
                toLayout = (DraggerLayout) this.getChildAt(i - 1);
                child = fromLayout.getChildAt(0);
                if (child != null) {
                    detachFromParent(child);

                    if (i == getCurrentIndex()) {
                        detachFromParent(draggedView);
                        fromLayout.addView(draggedView, insertSlot);
                        SlidePosition holder = (SlidePosition) draggedView
                                .getTag(R.id.common_view_holder);
                        holder.currentIndex = i;
                        fromLayout.relayoutWith(draggedView);
                    } else {
                        fromLayout.relayout();
                    }
                    detachFromParent(child);
                    toLayout.addView(child, -1);
                    toLayout.relayout();

                }
            }
        }

        currentPage2 = getCurrentIndex();
        currentSlot = insertSlot;
        insertSlot = -1;
    }

    /**
     * Returns the dragged view to startSlot on startPage, cascading edge children back the
     * opposite way. With isDelayed and the view's page shown, the relayout waits 200 ms. When the
     * page next to the shown one passes a child to currentPage2, a Move*ChildRunnable runs 200 ms
     * later.
     */
    protected void settleDraggedView(boolean isDelayed) {

        DraggerLayout srcLayout = (DraggerLayout) this.getChildAt(startPage);
        DraggerLayout destLayout = (DraggerLayout) this.getChildAt(currentPage2);

        if (srcLayout == null || destLayout == null)
            return;
        if (draggedView == null)
            return;

        detachFromParent(draggedView);

        DraggerLayout fromLayout;
        DraggerLayout toLayout;
        View child; // View being shuffled along...
        if (startPage == currentPage2) {
            destLayout.addView(draggedView, startSlot);
            if (isDelayed && currentPage2 == getCurrentIndex())
                handler.postDelayed(new RestoreViewRunnable(this, destLayout), 200);
            else
                // no need for delay
                destLayout.relayout();
        } else

        // If an earlier page, we need to pull an item from the end of page i and push item from
        // beginning of page i+1 and so on...
        if (currentPage2 < startPage) {
            // The view had gone to an earlier page. From startPage downward, each page's first
            // child goes to the end of the previous page.
            for (int i = startPage; i > currentPage2; i--) {
                fromLayout = (DraggerLayout) this.getChildAt(i);
                toLayout = (DraggerLayout) this.getChildAt(i - 1);
                child = fromLayout.getChildAt(0);
                detachFromParent(child);
                toLayout.addView(child);
                if (i == startPage) {
                    fromLayout.addView(draggedView, startSlot);
                    SlidePosition holder = (SlidePosition) draggedView
                            .getTag(R.id.common_view_holder);
                    holder.currentIndex = i;
                }
                fromLayout.relayout();

                // right on top of current view
                if (i == currentPage2 + 1) {
                    if (i == getCurrentIndex() + 1) {
                        handler.postDelayed(new MoveLastChildRunnable(this, toLayout), 200);
                    } else
                        toLayout.relayout();

                }

            }
            // Otherwise, we are pushing items from the start page towards the later pages
        } else
        {

            // The view had gone to a later page. From startPage upward, each page's last child
            // goes to the front of the next page.
            for (int i = startPage; i < currentPage2; i++) {
                fromLayout = (DraggerLayout) this.getChildAt(i);
                toLayout = (DraggerLayout) this.getChildAt(i + 1);
                child = fromLayout.getChildAt(fromLayout.getChildCount() - 1);
                detachFromParent(child);
                toLayout.addView(child, 0);
                if (i == startPage) {
                    fromLayout.addView(draggedView, startSlot);
                    SlidePosition holder = (SlidePosition) draggedView
                            .getTag(R.id.common_view_holder);
                    holder.currentIndex = i;
                }

                fromLayout.relayout();

                // right in front of current view
                if (i == currentPage2 - 1) {
                    if (i == getCurrentIndex() - 1) {
                        handler.postDelayed(
                                new MoveFirstChildRunnable(this, toLayout), 200);
                    } else
                        toLayout.relayout();

                }
            }
        }
    }

    /**
     * A view must leave its parent before addView accepts it. A null or unparented view is
     * skipped.
     */
    private void detachFromParent(View view) {
        if (view != null && view.getParent() != null
                && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

}
