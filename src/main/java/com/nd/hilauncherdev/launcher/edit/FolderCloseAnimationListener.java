package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

/**
 * The empty folder that was being filled has shrunk away: it leaves its page and the database.
 */
class FolderCloseAnimationListener extends EditAnimationListener {
    final LauncherEditView editView;
    private final CellLayout layout;

    FolderCloseAnimationListener(LauncherEditView owner, LauncherEditView editView, CellLayout layout) {
        super(owner);
        this.editView = editView;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing to remove when the folder is already gone.
        if (editView.folderIcon == null) {
            return;
        }
        editView.folderIcon.clearAnimation();
        layout.removeView(editView.folderIcon);
        BaseLauncherModel.deleteItemFromDatabase(editView.getContext(), editView.folderIcon.getFolderInfo());
        // Cleared last, because the removal and the delete above read this field.
        editView.folderIcon = null;
    }
}
