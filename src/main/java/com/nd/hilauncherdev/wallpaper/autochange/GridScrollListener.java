/*
 * Holds back adapter refreshes until scrolling stops. onScroll marks a refresh as pending when the
 * visible window shows rows outside the last recorded window. onScrollStateChanged then calls
 * notifyDataSetChanged once the state becomes idle.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final SelectWallpaperActivity activity;
    /**
     * A value of -1 means no window has been recorded yet, so the first onScroll only records the
     * window and never sets pendingRefresh.
     */
    int firstVisibleItem = -1;
    int visibleItemCount = -1;
    boolean pendingRefresh = false;

    GridScrollListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        activity.pendingCount = scrollState;
        if (activity.pendingCount == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && pendingRefresh) {
            activity.adapter.notifyDataSetChanged();
            pendingRefresh = false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView,
            int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > 0) {
            if (this.firstVisibleItem != -1 && !pendingRefresh) {
                // Example: the previous window starts at 10 with 6 rows, so it ends before 16. A
                // new first row of 8, or a new window of 12 plus 6, sets the flag; 10 plus 5 does
                // not.
                if (firstVisibleItem < this.firstVisibleItem
                        || firstVisibleItem + visibleItemCount > this.firstVisibleItem + this.visibleItemCount) {
                    pendingRefresh = true;
                }
            }
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
        }
    }
}
