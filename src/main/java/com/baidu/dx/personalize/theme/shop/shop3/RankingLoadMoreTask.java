package com.baidu.dx.personalize.theme.shop.shop3;

/**
 * Background task that requests the page at pageIndex, which handleResult moved past the last page
 * loaded.
 */
class RankingLoadMoreTask implements Runnable {
    final RankingAdapterScrollListener scrollListener;

    RankingLoadMoreTask(RankingAdapterScrollListener rankingAdapterScrollListener) {
        this.scrollListener = rankingAdapterScrollListener;
    }

    @Override
    public void run() {
        // Cleared so a failure only hides the footer spinner instead of showing the full error
        // layout.
        this.scrollListener.adapter.rankingView.firstPage = false;
        this.scrollListener.adapter.rankingView.loadByType(this.scrollListener.adapter.rankingView.pageIndex, this.scrollListener.adapter.rankingView.pageSize);
    }
}
