package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

/**
 * Base of the edit view's placement animations: keeps the animated copy of the item and the cell
 * it flies to, for the subclass that finishes the drop when the animation ends.
 */
abstract class EditAnimationListener implements Animation.AnimationListener {
    final LauncherEditView owner;
    private View targetView;
    private int[] targetPosition;

    EditAnimationListener(LauncherEditView owner) {
        this.owner = owner;
    }

    public void setTargetView(View view) {
        this.targetView = view;
    }

    public void setTargetPosition(int[] position) {
        // Kept as given, not copied; the caller should not change the array afterwards.
        this.targetPosition = position;
    }

    /** The animated copy of the item, to be removed from the drag layer at the end. */
    View getAnimView() {
        return targetView;
    }

    /** The target cell (x, y) of the drop. */
    int[] getLocation() {
        return targetPosition;
    }

    /**
     * Empty callbacks, so subclasses override only the ones they need.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
