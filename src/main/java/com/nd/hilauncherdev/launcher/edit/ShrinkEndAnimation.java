/*
 * Second stage of the folder-add sequence started by ShrinkAnimation. When the shrink ends, it
 * adds the entry's app to the edit view's folder icon, refreshes the folder, removes the shrunken
 * view and gives input and touch back to the user.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;

class ShrinkEndAnimation extends EditAnimationListener {
    final ShrinkAnimation shrinkAnimation;
    private final EditSelectableItem entry;
    private final View view;

    ShrinkEndAnimation(ShrinkAnimation shrinkAnimation, LauncherEditView editView, EditSelectableItem entry2, View view2) {
        super(editView);
        this.shrinkAnimation = shrinkAnimation;
        this.entry = entry2;
        this.view = view2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.shrinkAnimation.editView.folderIcon.addItem(this.entry.appInfo.toAppInfo());
        this.shrinkAnimation.editView.folderIcon.refreshContent();
        // A launcher refresh is scheduled 100 ms later, in addition to the immediate folder
        // refresh.
        EditItemInstaller.refreshDelayed(this.shrinkAnimation.editView.launcher, 100);
        this.shrinkAnimation.editView.launcher.dragLayer.removeView(this.view);
        this.shrinkAnimation.editView.setInputEnabled(true);
        // This re-enables the touch that ShrinkAnimation.onAnimationStart turned off.
        this.shrinkAnimation.editView.slidingView.setTouchDisabled(false);
    }
}
