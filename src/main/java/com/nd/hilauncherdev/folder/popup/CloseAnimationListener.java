/*
 * Finishes the folder popup's collapse animation: it restores the anchor icon and notifies whoever
 * asked for the close. FolderPopupView.animate attaches it to the collapse AnimatorSet. It reads
 * and clears state kept on that view: the sliding view's change flag, the remembered folder
 * version and the one-shot close callback.
 */
package com.nd.hilauncherdev.folder.popup;

import android.view.View;

import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nineoldandroids.animation.Animator;

class CloseAnimationListener implements Animator.AnimatorListener {
    final FolderPopupView owner;

    CloseAnimationListener(FolderPopupView popup) {
        owner = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The gesture hint overlay is hidden as soon as the collapse begins.
        if (owner.gestureLayout != null) {
            owner.gestureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Items changed while the folder was open. Resetting lastFolderVersion to -1 makes
        // needsRefresh report a change, so the next prepare lays the folder out again instead of
        // reusing the old layout.
        if (owner.folderView.getSlidingView().isDataChanged()) {
            owner.lastFolderVersion = -1;
            owner.folderView.getSlidingView().setDataChanged(false);
        }

        if (owner.popup.getCallback() != null) {
            owner.popup.getCallback().closeFolder(owner.popup.getInfo(), owner.popup.inputHandled);
        }
        // Home-screen folders hid their previews while open, in prepare. Drawer and dock folders
        // skip this restore. The cast expects the anchor to be a FolderIconTextView in this case.
        if (!owner.folderView.belongsToDrawer(owner.folderView.getFolderInfo()) && !owner.folderView.isInDock()) {
        	FolderIconTextView iconView = (FolderIconTextView) owner.popup.anchorView;
    		iconView.setHidePreviews(false);
    		iconView.invalidate();
        }
        // The callback is one-shot. Clearing it keeps a later animation from firing onViewHidden
        // again.
        if (owner.closeCallback != null) {
            owner.closeCallback.onViewHidden(owner.popup.anchorView);
            owner.closeCallback = null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
