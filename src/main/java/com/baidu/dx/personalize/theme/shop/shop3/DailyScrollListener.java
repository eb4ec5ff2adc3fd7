/*
 * Watches the daily list. When the scroll state changes while the last visible row lies past the
 * adapter's entries, it shows the wait view and starts a background load of further days.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AbsListView;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class DailyScrollListener implements AbsListView.OnScrollListener {
    final ThemeDailyAdapter adapter;

    DailyScrollListener(ThemeDailyAdapter themeDailyAdapter) {
        adapter = themeDailyAdapter;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int size = adapter.getCount() - 1;
        // lastVisiblePosition - 1 == size means lastVisiblePosition equals getCount(); with 5
        // entries, it fires when row 5 is the last visible.
        if (adapter.lastVisiblePosition - 1 == size && adapter.lastVisiblePosition < adapter.recomment.totalCount - 1 && adapter.recomment.loadMoreEnabled) {
        	adapter.recomment.waitLayout2.setVisibility(View.VISIBLE);
            ExecutorUtils.executeCached(new DailyLoadMoreRunnable(this));
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        adapter.lastVisiblePosition = (firstVisibleItem + visibleItemCount) - 1;
    }
}
