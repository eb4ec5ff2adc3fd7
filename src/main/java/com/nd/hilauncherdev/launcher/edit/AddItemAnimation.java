/*
 * Animation listener for adding a CellFinder item. When the animation ends, it drops the item into
 * the edit view, turns input back on and takes the animated view off the launcher's drag layer.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.CellFinder;

class AddItemAnimation extends EditAnimationListener {
    final LauncherEditView editView;
    private final CellFinder launcherItem;

    AddItemAnimation(LauncherEditView owner, LauncherEditView editView, CellFinder launcherItem2) {
        super(owner);
        this.editView = editView;
        this.launcherItem = launcherItem2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.editView.dropShortcut(this.launcherItem);
        this.editView.setInputEnabled(true);
        // The view from getAnimView() is removed only after the drop has run and input is enabled
        // again.
        this.editView.launcher.dragLayer.removeView(getAnimView());
    }
}
