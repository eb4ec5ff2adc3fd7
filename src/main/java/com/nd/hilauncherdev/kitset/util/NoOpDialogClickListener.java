/*
 * Dialog click listener that does nothing for any button clicked.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
