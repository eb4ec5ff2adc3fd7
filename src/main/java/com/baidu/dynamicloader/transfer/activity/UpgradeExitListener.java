/*
 * Dialog listener from UpgradeClickListener that dismisses the dialog and then finishes the
 * activity, reaching it through the upgrade click listener.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class UpgradeExitListener implements android.content.DialogInterface.OnClickListener {
    final UpgradeClickListener host;

    UpgradeExitListener(UpgradeClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.host.activity.finish();
    }
}
