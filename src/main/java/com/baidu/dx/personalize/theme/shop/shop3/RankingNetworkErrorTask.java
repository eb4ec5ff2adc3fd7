/*
 * Restores the ranking view after a failed load and reports a network problem in a toast. It
 * clears loadingMore so a later scroll can request again. If the first page failed, it hides the
 * main spinner, shows the error layout and marks the data as loaded. If a later page failed, it
 * only hides the footer spinner.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

class RankingNetworkErrorTask implements Runnable {
    final ThemeShopV2ForRankingView rankingView;

    RankingNetworkErrorTask(ThemeShopV2ForRankingView rankingView) {
        this.rankingView = rankingView;
    }

    @Override
    public void run() {
        this.rankingView.loadingMore = false;
        if (this.rankingView.firstPage) {
            this.rankingView.dataLoaded = true;
            this.rankingView.waitLayout.setVisibility(View.GONE);
            this.rankingView.netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            this.rankingView.waitLayout2.setVisibility(View.GONE);
        }
        ShopToast.show(this.rankingView.context, R.string.txt_network_problem);
    }
}
