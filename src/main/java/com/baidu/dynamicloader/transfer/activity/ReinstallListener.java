/*
 * Dialog listener that dismisses the dialog, resets the activity's savedProgress to zero and then
 * rechecks the local plugin, in that order.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class ReinstallListener implements android.content.DialogInterface.OnClickListener {
    final TransferNotifier host;

    ReinstallListener(TransferNotifier host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.host.activity.savedProgress = 0;
        this.host.activity.checkLocalPlugin();
    }
}
