/*
 * Posted to the UI thread when a page request returns no items. On the first page it shows the
 * error panel and resets loading so the tab can load again; on later pages it only hides the
 * load-more panel. In both cases a network-problem toast appears.
 */
package com.baidu.dx.personalize.lock;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

/**
 * 网络数据展示异常
 *
 */
class NetworkErrorRunnable implements Runnable {

    final LockBestListLayout owner;

    NetworkErrorRunnable(LockBestListLayout owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.firstPage){
            this.owner.loading = true;
            this.owner.waitLayout.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.owner.loadMoreLayout.setVisibility(View.GONE);
        }

        ShopToast.show(this.owner.context, R.string.txt_network_problem);
    }
}
