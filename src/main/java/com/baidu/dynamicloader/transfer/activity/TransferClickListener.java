/*
 * Click handler that only forwards the click to the activity's onTransferStart, whatever view was
 * clicked.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.view.View;

class TransferClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    TransferClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onTransferStart();
    }
}
