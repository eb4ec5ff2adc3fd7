/*
 * Dialog click listener that does nothing; used on dialogs lacking a cancel listener.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;

class SilentConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
