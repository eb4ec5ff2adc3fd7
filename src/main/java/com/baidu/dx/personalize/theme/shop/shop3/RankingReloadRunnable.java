/*
 * Runnable that reloads the ranking view by type, using the view's pageIndex and pageSize as they
 * stand when it runs.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class RankingReloadRunnable implements Runnable {
	final ThemeShopV2ForRankingView rankingView;

    RankingReloadRunnable(ThemeShopV2ForRankingView rankingView){
    	this.rankingView = rankingView;
    }

	@Override
	public void run() {
		rankingView.loadByType(rankingView.pageIndex, rankingView.pageSize);
	}
}
