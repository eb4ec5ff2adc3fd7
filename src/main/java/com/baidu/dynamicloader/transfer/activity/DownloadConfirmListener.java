/*
 * Dialog listener built by DownloadClickListener: after dismissing the dialog it shows the
 * description text and download view, hides the update tip, and only then starts the download on
 * the host's activity.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;
import android.view.View;

class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DownloadClickListener host;

    DownloadConfirmListener(DownloadClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        this.host.activity.descText.setVisibility(View.VISIBLE);
        this.host.activity.downView.setVisibility(View.VISIBLE);
        this.host.activity.updateTip.setVisibility(View.GONE);
        this.host.activity.startDownload();
    }
}
