/*
 * Dialog button listener that only dismisses the dialog it was clicked on.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
