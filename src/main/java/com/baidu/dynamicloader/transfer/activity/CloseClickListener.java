/*
 * Click handler that closes the owning transfer activity by calling finish, changing nothing else.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    CloseClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
