package com.nd.hilauncherdev.drawer.holder;

import android.content.DialogInterface;

/**
 * "Cancel" of a recommended app's dialog.
 */
class ResetClickListener implements DialogInterface.OnClickListener {

    final RecommendManager manager;

    ResetClickListener(RecommendManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. The app's state and its icon stay as they were.
        dialog.dismiss();
    }
}
