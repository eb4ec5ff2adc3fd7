/*
 * Reacts to layout-change events in edit mode by sliding dockbar cells with short
 * TranslateAnimations, so icons visibly make room for a dragged item or close up after it. The
 * mode given at construction picks the case. Some modes shift the cells between a source and a
 * target index by one slot at a fixed width. Others compact the cells, recompute widths for one
 * more or one fewer slot and move each visible cell relative to targetIndex. Every move goes
 * through startTranslation, which writes the new column into the params, marks them skipLayout and
 * sets the dockbar's cellAnimating flag; ShiftAnimationListener undoes both when the animation
 * ends.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.launcher.drag.LayoutChangeListener;
import com.nd.hilauncherdev.launcher.drag.LayoutEvent;

class CellLayoutAnimator implements LayoutChangeListener{

    final BaseMagicDockbar dockbar;
    /**
     * Selects which branch of onLayoutChange runs and never changes after construction.
     */
    private int mode;
    private DockbarCellLayout layout;
    /**
     * Column the dragged item is heading to; fillTargetSlot may replace it with the first free
     * column.
     */
    private int targetIndex;
    /**
     * Column the item came from; only the fixed-width reshuffle branches read it.
     */
    private int sourceIndex;
    public CellLayoutAnimator(BaseMagicDockbar dockbar, int mode, DockbarCellLayout l, int end, int start){
        this.dockbar = dockbar;
        this.mode = mode;
        layout = l;
        targetIndex = end;
        sourceIndex = start;
    }

    /**
     * 将空隙压缩,前移
     */
    private void compactCells(){
        // Cells still marked skipLayout have their running shift cleared before any column is
        // reassigned below.
        int count = layout.getChildCount();
        for(int i=0;i<count;i++){
            View v = layout.getChildAt(i);
            if(((DockbarCellLayout.LayoutParams)v.getLayoutParams()).skipLayout){
                v.clearAnimation();
            }
        }
        for (int i = 0; i < count; i++) {
            // For each column where findViewAtCell(i, true) returns a view, that view's column
            // moves to the first empty column to its right, or else to the nearest empty one on
            // its left. If neither side has a gap, the column is left unchanged.
            View v = dockbar.findViewAtCell(i, true);
            if (v != null) {
                boolean expandSuccess = false;
                DockbarCellLayout.LayoutParams lp = ((DockbarCellLayout.LayoutParams)v.getLayoutParams());
                for (int j = i + 1; j < count; j++) {
                    if(dockbar.getCellView(j)==null){
                        lp.column = j;
                        expandSuccess = true;
                        break;
                    }
                }
                if(!expandSuccess){
                    //expand to left
                    for (int j = i - 1; j >= 0; j--) {
                        if(dockbar.getCellView(j)==null){
                            lp.column = j;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 目标格子已被占用时,改为第一个空闲的格子
     */
    private void fillTargetSlot(){
        int k;
        int count = layout.getChildCount();
        // An occupied targetIndex becomes the lowest empty column; if every column is taken it
        // stays as it was.
        if(dockbar.getCellView(targetIndex) != null){
            for(k=0;k<count;k++){
                if(dockbar.getCellView(k) == null){
                    targetIndex = k;
                    break;
                }
            }
        }
    }

    @Override
    public void onLayoutChange(LayoutEvent event) {
        //处于界面编辑模式,才会执行移动以下动画
        if (!dockbar.dragController.isEditMode()) {
            return;
        }
        // An empty layout would also make the widths below divide by zero.
        if (layout.getChildCount()==0) {
            return;
        }
        // When the dockbar's dragState is 1, the highlighted and saved indices are reset and no
        // cell moves.
        if (dockbar.dragState == 1) {
            dockbar.highlightIndex = -1;
            dockbar.savedIndex = -1;
            return;
        }
        int count = layout.getChildCount();
        // Widths shrink from count slots to count+1 slots. For example, 400 px with 4 cells gives
        // w=100 and tempW=80, and each visible cell at or after targetIndex is pushed one column
        // right.
        if(mode==1){
            int w = dockbar.usableWidth(layout) / count;
            int tempW = dockbar.usableWidth(layout) / (count + 1);
            compactCells();
            for (int i = 0; i < count; i++) {
                View v = layout.getChildAt(i);
                if(v.getVisibility()!=View.VISIBLE){
                    continue;
                }
                shiftCellForward(v, w, tempW);
            }
        }else if(mode==2){
            boolean allItemsVisible = true;
            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                if(child.getVisibility()!=View.VISIBLE){
                    allItemsVisible = false;
                    break;
                }
            }
            // Uses count+1 slots. With source 1, target 3 and w=80, the cells at columns 2 and 3
            // each slide 80 px left into columns 1 and 2; the reverse direction slides cells
            // right.
            int w = dockbar.usableWidth(layout) / (count+1);
            // end move into index, start move from index
            if(sourceIndex < targetIndex){
                for (int k = sourceIndex + 1; k <= targetIndex; k++) {
                    View v = dockbar.getCellView(k);
                    if(null==v)continue;
                    animateSlotShift(v, k - 1, k, w);
                }
            }else{
                for(int k = sourceIndex - 1; k >= targetIndex; k--){
                    View v = dockbar.getCellView(k);
                    if (v == null) continue;
                    animateSlotShift(v, k +1, k, w);
                }
            }
        }else if(mode==0){
            // Same one-slot reshuffle between source and target, but over count slots and only
            // when the two indices differ.
            if(sourceIndex!=targetIndex){
                int w = dockbar.usableWidth(layout) / count;
                if(sourceIndex < targetIndex){
                    for (int k = sourceIndex + 1; k <= targetIndex; k++) {
                        View v = dockbar.getCellView(k);
                        if(null==v)continue;
                        animateSlotShift(v, k - 1, k, w);
                    }
                }else{
                    for(int k = sourceIndex - 1; k >= targetIndex; k--){
                        View v = dockbar.getCellView(k);
                        if (v == null) continue;
                        animateSlotShift(v, k +1, k, w);
                    }
                }
            }
        }else if(mode==3){
            // count-1 is a divisor here, so a lone cell is never animated. Widths grow from count
            // slots to count-1, and cells after targetIndex step one column left.
            if(count>1){
                int w = dockbar.usableWidth(layout) / (count);
                int transW = dockbar.usableWidth(layout) / (count - 1);
                compactCells();
                fillTargetSlot();
                for (int i = 0; i < count; i++) {
                    View v = layout.getChildAt(i);
                    if (v.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    shiftCellBackward(v, w, transW);
                }
            }
        }else if(mode==4){
            if(count>1){
                // Widths go from count-1 slots to count slots, making room at targetIndex by
                // pushing that cell and later ones right.
                int w = dockbar.usableWidth(layout) / (count - 1);
                int tempW = dockbar.usableWidth(layout) / (count);
                compactCells();
                for (int i = 0; i < count; i++) {
                    View v = layout.getChildAt(i);
                    if (v.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    shiftCellForward(v, w, tempW);
                }
            }
        }else if(mode==5){
            if(count>0){
                // Widths go from count+1 slots to count slots, and cells after targetIndex step
                // one column left into the gap.
                int w = dockbar.usableWidth(layout) / (count + 1);
                int transW = dockbar.usableWidth(layout) / (count);

                compactCells();
                fillTargetSlot();
                for (int i = 0; i < count; i++) {
                    View v = layout.getChildAt(i);
                    if (v.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    shiftCellBackward(v, w, transW);
                }
            }
        }
    }

    /**
     * 将图标从 end 列平移到 start 列
     */
    private void animateSlotShift(View v, int start, int end, int w) {
        // The offset is old minus new, so moving to a lower column gives a negative x translation.
        // The column written into the params is start, where the view ends up.
        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v.getLayoutParams();
        int oldLeft = start * w;
        int newLeft = end * w;
        int offsetX = oldLeft - newLeft;
        if (offsetX != 0) {
            startTranslation(v, lp, offsetX, start);
        }
    }

    /**
     * 目标位置及之后的图标后移一格
     */
    private void shiftCellForward(View v, int w, int transW) {
        // Example with w=100, transW=80 and targetIndex 1: a cell at column 2 goes from 200 to
        // 3*80 + (80-100)/2 = 230, a 30 px slide right. A cell at column 0 goes from 0 to -10, so
        // nearly every cell changes and gets the fixed width transW.
        DockbarCellLayout.LayoutParams lp = ((DockbarCellLayout.LayoutParams)v.getLayoutParams());
        int oldLeft = lp.column * w;
        int column = lp.column >= targetIndex ? lp.column + 1: lp.column;
        int newLeft = column * transW + (transW - w) / 2;
        if(newLeft != oldLeft){// make some change
            // cellIndex is written only while it is negative, so it keeps the column the cell had
            // at its first forward shift.
            if(lp.cellIndex<0){
                lp.cellIndex = lp.column;
            }
            lp.width = transW;
            lp.fixedSize = true;
            int offsetX = newLeft - oldLeft;
            startTranslation(v, lp, offsetX, column);
        }
    }

    /**
     * 目标位置之后的图标前移一格
     */
    private void shiftCellBackward(final View v,int w,int transW) {
        DockbarCellLayout.LayoutParams lp = ((DockbarCellLayout.LayoutParams)v.getLayoutParams());
        int oldLeft = lp.column * w;
        // Only cells strictly after targetIndex step left. Example with w=80, transW=100 and
        // targetIndex 1: column 3 goes from 240 to 2*100 + 10 = 210, a 30 px slide left.
        int column = lp.column > targetIndex ? lp.column - 1: lp.column;
        int newLeft = column * transW + (transW - w) / 2;
        if(newLeft != oldLeft){// make some change
            lp.width = transW;
            lp.fixedSize = true;
            int offsetX = newLeft - oldLeft;
            startTranslation(v, lp, offsetX, column);
        }
    }

    private void startTranslation(View v,DockbarCellLayout.LayoutParams lp, int offsetX, int column){
        // The new column is stored before the 150 ms animation starts. skipLayout stays true until
        // ShiftAnimationListener clears it, and that listener also clears the single dockbar-wide
        // cellAnimating flag when any one shift ends.
        lp.column = column;
        lp.skipLayout = true;
        dockbar.cellAnimating = true;
        TranslateAnimation trans = new TranslateAnimation(0, offsetX, 0, 0);
        trans.setDuration(150);
        trans.setAnimationListener(new ShiftAnimationListener(this, lp, v));
        v.startAnimation(trans);
    }
}
