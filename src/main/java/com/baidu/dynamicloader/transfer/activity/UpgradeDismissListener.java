/*
 * Dialog listener from UpgradeClickListener that only dismisses the dialog, leaving the activity
 * and any download as they were.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class UpgradeDismissListener implements android.content.DialogInterface.OnClickListener {
    final UpgradeClickListener host;

    UpgradeDismissListener(UpgradeClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
