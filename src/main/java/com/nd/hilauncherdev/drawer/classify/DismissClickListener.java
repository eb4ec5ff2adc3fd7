/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
}
