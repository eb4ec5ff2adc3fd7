/*
 * Listener for the end of a fly animation. It installs the entry's app at the location where the
 * animation finished, refreshes the workspace screens, removes the animated view and turns input
 * back on.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;

class FlyEndAnimation extends EditAnimationListener {
    final LauncherEditView editView;
    private final EditSelectableItem entry;

    FlyEndAnimation(LauncherEditView owner, LauncherEditView editView, EditSelectableItem entry2) {
        super(owner);
        this.editView = editView;
        this.entry = entry2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The shortcut is turned into an app info before the drop. The x and y come from index 0
        // and index 1 of getLocation().
        EditItemInstaller.dropItemAt(this.editView.launcher, this.entry.appInfo.toAppInfo(), getLocation()[0], getLocation()[1]);
        this.editView.launcher.workspace.refreshScreens();
        this.editView.launcher.dragLayer.removeView(getAnimView());
        this.editView.setInputEnabled(true);
    }
}
