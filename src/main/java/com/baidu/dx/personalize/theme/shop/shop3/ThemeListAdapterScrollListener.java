/*
 * Starts loading the next page of the theme grid when scrolling settles with the last loaded item
 * on screen and more items remain. onScroll keeps the adapter's lastVisibleIndex up to date.
 * onScrollStateChanged compares it with the last item index, shows the footer spinner, runs
 * ThemeListLoadMoreTask on a new thread and then re-resolves the theme type.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AbsListView;

class ThemeListAdapterScrollListener implements AbsListView.OnScrollListener {
    final ThemeListAdapter adapter;

    ThemeListAdapterScrollListener(ThemeListAdapter themeListAdapter) {
        this.adapter = themeListAdapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This is the index of the last loaded item, not the count.
        int count = this.adapter.getCount() - 1;
        // Load the next page once the last item is visible and more themes remain.
        if (this.adapter.lastVisibleIndex == count && this.adapter.lastVisibleIndex < this.adapter.themeList.pageCount - 1) {
            this.adapter.themeList.waitLayout2.setVisibility(View.VISIBLE);
            new Thread(new ThemeListLoadMoreTask(this)).start();
            this.adapter.resolveThemeType();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The minus one turns the visible range into the index of its last cell.
        this.adapter.lastVisibleIndex = (firstVisibleItem + visibleItemCount) - 1;
    }
}
