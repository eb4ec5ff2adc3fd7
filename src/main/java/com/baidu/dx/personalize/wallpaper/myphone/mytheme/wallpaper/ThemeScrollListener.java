/*
 * Drives paging for ThemeListAdapter. onScroll records the index of the last visible row. When the
 * scroll state changes at the end of the list, it shows the bottom hint and starts
 * LoadMoreRunnable on a new thread, unless the owner is already refreshing.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

class ThemeScrollListener implements AbsListView.OnScrollListener {

    final ThemeListAdapter adapter;


    /**
     * 滑动状态改变
     *
     * @param view        视图
     * @param scrollState 状态值
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = adapter.getCount();
        int lastIndex = count - 1;

        int viewIndex = adapter.lastVisibleIndex;
        // Loading starts only when the last visible index is exactly one past the adapter's last
        // row. With 3 rows, lastIndex is 2, so viewIndex must be 3.
        if (viewIndex - 1 == lastIndex) {
            if (!adapter.owner.refreshing) {
                adapter.owner.waitHintLayout.setVisibility(View.VISIBLE);
                (new Thread(new LoadMoreRunnable(this))).start();
                adapter.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    ThemeScrollListener(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }
}
