package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.DialogInterface;

/** The user stays in the move: only the dialog closes. */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final MoveDeskItemPreActivity activity;

    CancelDialogListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
