/*
 * Dialog click listener that dismisses the dialog whichever button was pressed; the which argument
 * is not looked at.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

     DismissDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final Launcher launcher;
}
