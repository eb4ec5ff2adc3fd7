/*
 * Ends one cell shift started by CellLayoutAnimator.startTranslation. It clears the cell's
 * skipLayout mark and the dockbar's cellAnimating flag, drops the finished animation and requests
 * layout, so the view lands at the column already stored in its params.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

class ShiftAnimationListener implements Animation.AnimationListener{

    final CellLayoutAnimator owner;
    private final DockbarCellLayout.LayoutParams lp;
    private final View v;

    ShiftAnimationListener(CellLayoutAnimator owner, DockbarCellLayout.LayoutParams lp, View v) {
        this.owner = owner;
        this.lp = lp;
        this.v = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        lp.skipLayout = false;
        owner.dockbar.cellAnimating = false;
        v.clearAnimation();
        //请求重新布局,将图标放到新的位置
        v.requestLayout();
        // Outside edit mode, the whole current page is also invalidated.
        if(!owner.dockbar.dragController.isEditMode()){
            owner.dockbar.getChildAt(owner.dockbar.currentPage).invalidate();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
