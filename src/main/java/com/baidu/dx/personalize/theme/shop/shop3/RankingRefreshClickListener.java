/*
 * Click handler that reloads the ranking view by calling loadData with the view's current params
 * field.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class RankingRefreshClickListener implements View.OnClickListener {
    final ThemeShopV2ForRankingView rankingView;

    RankingRefreshClickListener(ThemeShopV2ForRankingView rankingView){
    	this.rankingView = rankingView;
    }

    @Override
    public void onClick(View view) {
        rankingView.loadData(rankingView.params);
    }
}
