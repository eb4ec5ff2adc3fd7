/*
 * Dialog listener built by DownloadClickListener: it dismisses the dialog, then reaches the
 * activity through that host and makes it transfer and finish.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class DownloadCancelListener implements android.content.DialogInterface.OnClickListener {
    final DownloadClickListener host;

    DownloadCancelListener(DownloadClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.host.activity.transferAndFinish();
    }
}
