/*
 * Listener that runs when a shortcut's drop animation ends. It creates a launcher item at the
 * recorded location, titled from the entry's ShortcutInfo, then removes the animated view and
 * refreshes the workspace. Input is enabled again only after these steps.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class DropEndAnimation extends EditAnimationListener {
    final LauncherEditView editView;
    private final EditSelectableItem entry;

    DropEndAnimation(LauncherEditView owner, LauncherEditView editView, EditSelectableItem entry2) {
        super(owner);
        this.editView = editView;
        this.entry = entry2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        ShortcutInfo info = this.entry.appInfo;
        // getLocation() gives x at index 0 and y at index 1. Only the title is passed, so the new
        // item is looked up by its title text.
        LauncherItemFactory.createItemAt(this.editView.launcher, getLocation()[0], getLocation()[1], info.title.toString());
        this.editView.launcher.dragLayer.removeView(getAnimView());
        this.editView.launcher.workspace.refreshScreens();
        // A second refresh is scheduled 300 ms after the immediate refreshScreens call.
        EditItemInstaller.refreshDelayed(this.editView.launcher, 300);
        this.editView.setInputEnabled(true);
    }
}
