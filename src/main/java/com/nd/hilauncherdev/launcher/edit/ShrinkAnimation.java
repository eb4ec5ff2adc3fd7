/*
 * First stage of moving an item into a folder. While the animation runs, touch on the sliding view
 * is disabled. When it ends, the view is pinned at a given location with its current size and
 * shrunk toward its center, and ShrinkEndAnimation finishes the work.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;

class ShrinkAnimation extends EditAnimationListener {
    final LauncherEditView editView;
    private final EditSelectableItem entry;
    private final int[] location;
    private final View view;

    ShrinkAnimation(LauncherEditView owner, LauncherEditView editView, View view2, int[] location2, EditSelectableItem entry2) {
        super(owner);
        this.editView = editView;
        this.view = view2;
        this.location = location2;
        this.entry = entry2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Touch stays disabled until ShrinkEndAnimation turns it back on after the scale
        // animation.
        this.editView.slidingView.setTouchDisabled(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast requires the view's parent to be a FrameLayout. The margins place its top-left
        // corner at location[0], location[1].
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        lp.setMargins(this.location[0], this.location[1], 0, 0);
        // The width and height are fixed at their measured values, so the view keeps its size when
        // it is laid out again at the new margins.
        lp.height = this.view.getHeight();
        lp.width = this.view.getWidth();
        this.view.setLayoutParams(lp);
        this.view.requestLayout();
        // Scales from full size to 30% on both axes, with the pivot at 0.5 of the view's own width
        // and height, which is its center (pivot type 1 is RELATIVE_TO_SELF).
        Animation garden = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, 1, 0.5f, 1, 0.5f);
        // The shrink lasts 200 ms before ShrinkEndAnimation adds the item to the folder.
        garden.setDuration(200);
        garden.setAnimationListener(new ShrinkEndAnimation(this, this.editView, this.entry, this.view));
        this.view.startAnimation(garden);
    }
}
