/*
 * Loads more online wallpapers at the end of the grid. onScroll records the last visible list
 * position. On a scroll-state change, if that position equals the adapter's row count and the list
 * view's lastPage flag is false, it shows the second wait layout and starts a reload thread.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听器
 *
 */
   class OnlineScrollListener implements AbsListView.OnScrollListener {
		final OnlineWallpaperAdapter adapter;
		OnlineScrollListener(final OnlineWallpaperAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
			final int maxPosition = this.adapter.getCount() - 1;
			// With 8 rows, list index 8 must be visible for this to fire; scrollState itself is
			// ignored.
			if (this.adapter.lastVisiblePosition - 1 == maxPosition) {
				if (!this.adapter.listView.lastPage) {
					//加载更多
					this.adapter.listView.waitLayout2.setVisibility(View.VISIBLE);
					final Thread nextRequest = new Thread(new OnlineReloadTask( this));
					nextRequest.start();
					this.adapter.onLoadMore();
					return;
				}
			}
		}

		@Override
		public void onScroll(final AbsListView absListView, final int firstItem, final int lastItem, final int checkedItms) {
			// lastItem is the visible count, so first 3 with 6 visible stores 8.
			this.adapter.lastVisiblePosition = (firstItem + lastItem) - 1;
		}
	}
