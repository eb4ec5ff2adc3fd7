package com.nd.hilauncherdev.launcher.drag;

import android.view.View;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * The delayed step of a drag over a page: when the drag has rested on a cell that another item
 * covers, that item slides to the free cell nearest to it, so the dragged item can drop there.
 * With contractOut the item only moves when a free cell exists for it; otherwise nothing moves.
 */
class RearrangeTask implements LayoutChangeListener {

    final WorkspaceDragController owner;
    private final int[] dragPosition;
    private final int spanX;
    private final int spanY;
    private final int minSpanX;
    private final int minSpanY;
    private final DragView dragView;
    private final View draggedView;
    private final boolean contractOut;

    RearrangeTask(WorkspaceDragController owner, int[] dragPosition, int spanX, int spanY,
            int minSpanX, int minSpanY, DragView dragView, View draggedView, boolean contractOut) {
        this.owner = owner;
        // Copied, so later changes to the caller's array do not move this task's target.
        this.dragPosition = new int[] { dragPosition[0], dragPosition[1] };
        this.spanX = spanX;
        this.spanY = spanY;
        this.minSpanX = minSpanX;
        this.minSpanY = minSpanY;
        this.dragView = dragView;
        this.draggedView = draggedView;
        this.contractOut = contractOut;
    }

    @Override
    public void onLayoutChange(LayoutEvent event) {
        CellLayout layout = owner.mCurrentLayout;
        // A drag that ended (dropped) before the delay ran has nothing left to make room for.
        if (layout == null || !owner.mDragLayer.isDragging()) {
            return;
        }
        int[] target = owner.mScreenGroup.findNearestCell(dragPosition[0], dragPosition[1],
                Math.max(spanX, minSpanX), Math.max(spanY, minSpanY), layout, null);
        View over = layout.getChildAtCell(target[0], target[1]);
        // Nothing moves for an empty cell, the dragged view's own cell or a view without item
        // info.
        if (over == null || over == draggedView || !(over.getTag() instanceof ItemInfo)) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) over.getLayoutParams();
        // Top-left pixel of the target cell: cell (2, 1) with 80 x 100 px cells gives (160, 100).
        int[] center = { (target[0] * layout.getCellWidth()), (target[1] * layout.getCellHeight()) };
        // The dragged view's cells count as free: the item may take the place the drag came from.
        // The page's occupancy is rebuilt first: it is otherwise only brought up to date at drops.
        layout.updateOccupancy(draggedView, false);
        int[] vacant = owner.mScreenGroup.findNearestVacantArea(center[0], center[1], lp.spanX, lp.spanY,
                draggedView, layout, null);
        // No free area, or the only one is the target cell itself: the covering item stays.
        if (vacant == null || (vacant[0] == target[0] && vacant[1] == target[1])) {
            return;
        }
        // With contractOut the found area must also pass isCellFree, or nothing moves.
        if (contractOut && !owner.mScreenGroup.isCellFree(layout, vacant)) {
            return;
        }
        layout.animateChildToCell(over, vacant);
        // Remembers the cell that was just cleared for the drag.
        owner.mLastTargetX = target[0];
        owner.mLastTargetY = target[1];
    }
}
