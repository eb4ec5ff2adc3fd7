/*
 * Grid scroll listener that drives paging. onScroll records the last visible cell index in the
 * adapter, and onScrollStateChanged starts NextPageLoader when that cell is the final loaded item.
 */
package com.baidu.dx.personalize.lock;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听
 *
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final ThemeGridAdapter adapter;

    ScrollListener(ThemeGridAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = this.adapter.getCount() - 1;
        // Example: with 30 loaded items and a last visible index of 29, a load starts unless 29 >=
        // totalPages - 1, and the load-more panel is shown first.
        if ((this.adapter.lastVisible != count) || (this.adapter.lastVisible >= (this.adapter.owner.totalPages - 1))) {
            return;
        } else {
            this.adapter.owner.loadMoreLayout.setVisibility(View.VISIBLE);
            new Thread(new NextPageLoader(this)).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.adapter.lastVisible = ((firstVisibleItem + visibleItemCount) - 1);
    }
}
