/*
 * Refresh button handler that reruns loadData with the layout's last request parameters,
 * restarting the page load.
 */
package com.baidu.dx.personalize.lock;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LockBestListLayout owner;

    RefreshClickListener(LockBestListLayout owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadData(owner.requestParams);
    }
}
