/*
 * Triggers loading of more local items when the grid reaches its end. onScroll records the last
 * visible list position. A later scroll-state change checks that position against the adapter's
 * row count and starts a background reload unless the list view is marked as refreshing.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

    class LocalScrollListener implements AbsListView.OnScrollListener {
		final LocalWallpaperAdapter adapter;
		LocalScrollListener(final LocalWallpaperAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
			final int maxPosition = this.adapter.getCount() - 1;
			// Fires only when lastVisiblePosition equals getCount(); with 8 rows, list index 8
			// must be visible. The scrollState value itself is not checked.
			if (this.adapter.lastVisiblePosition - 1 == maxPosition) {
				if (!this.adapter.listView.refreshing) {
					//加载更多
					this.adapter.listView.waitHintLayout.setVisibility(View.VISIBLE);
					final Thread nextRequest = new Thread(new LocalReloadTask(this));
					nextRequest.start();
					this.adapter.onLoadMore();
					return;
				}
			}
		}

		@Override
		public void onScroll(final AbsListView absListView, final int firstItem, final int lastItem, final int checkedItms) {
			// lastItem is the visible item count, so first 10 with 5 visible stores 14, the index
			// of the last visible list item.
			this.adapter.lastVisiblePosition = (firstItem + lastItem) - 1;
		}
	}
