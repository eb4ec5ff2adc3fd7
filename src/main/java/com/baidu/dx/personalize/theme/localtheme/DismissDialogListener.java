/*
 * Closes the install-failure confirm dialog when its button is pressed, and does nothing else.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final InstallFailTask task;

    DismissDialogListener(InstallFailTask installfailtask) {
        task = installfailtask;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
