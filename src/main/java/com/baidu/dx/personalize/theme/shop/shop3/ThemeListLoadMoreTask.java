/*
 * Runs on a background thread to fetch the grid's next page with the list's current pageIndex and
 * pageSize.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class ThemeListLoadMoreTask implements Runnable {
    final ThemeListAdapterScrollListener scrollListener;

    ThemeListLoadMoreTask(ThemeListAdapterScrollListener themeListAdapterScrollListener) {
        this.scrollListener = themeListAdapterScrollListener;
    }

    @Override
    public void run() {
        // Clearing firstPage before the load makes a failure hide only the footer spinner instead
        // of showing the full error layout.
        this.scrollListener.adapter.themeList.firstPage = false;
        this.scrollListener.adapter.themeList.loadByType(this.scrollListener.adapter.themeList.pageIndex, this.scrollListener.adapter.themeList.pageSize);
    }
}
