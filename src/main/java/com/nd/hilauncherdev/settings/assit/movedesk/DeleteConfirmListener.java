package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.DialogInterface;

/** The user gives up the first move: the dialog and the screen close. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MoveDeskItemPreActivity activity;

    DeleteConfirmListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
