package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AbsListView;

/**
 * Starts loading the next ranking page when scrolling stops at the end of the list.
 */
class RankingAdapterScrollListener implements AbsListView.OnScrollListener {
    final RankingAdapter adapter;

    RankingAdapterScrollListener(RankingAdapter rankingAdapter) {
        this.adapter = rankingAdapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = this.adapter.getCount();
        // Load the next page once the last row is visible and more themes remain.
        if (this.adapter.lastVisibleIndex == count && this.adapter.lastVisibleIndex * 2 < this.adapter.rankingView.pageCount && !this.adapter.rankingView.loadingMore) {
            this.adapter.rankingView.loadingMore = true;
            this.adapter.rankingView.waitLayout2.setVisibility(View.VISIBLE);
            // Loading runs off the UI thread; loadingMore keeps a second load from starting before
            // the first ends.
            new Thread(new RankingLoadMoreTask(this)).start();
            this.adapter.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // first visible + visible count, which equals getCount when the last row is on screen.
        this.adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }
}
