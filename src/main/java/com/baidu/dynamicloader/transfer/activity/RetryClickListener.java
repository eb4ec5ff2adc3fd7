/*
 * Retry button handler doing the same steps as DownloadConfirmListener but without a dialog: show
 * the description and download views, hide the update tip, then start the download.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    RetryClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.descText.setVisibility(View.VISIBLE);
        activity.downView.setVisibility(View.VISIBLE);
        activity.updateTip.setVisibility(View.GONE);
        activity.startDownload();
    }
}
