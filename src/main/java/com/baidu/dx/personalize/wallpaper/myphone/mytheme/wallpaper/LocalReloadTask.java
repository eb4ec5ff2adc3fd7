/*
 * Runnable started on a new thread by the local scroll listener to fetch the next page of the
 * list.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

    class LocalReloadTask implements Runnable {
		final LocalScrollListener scrollListener;

		/**
		 * 获取更多数据
		 */
		LocalReloadTask(final LocalScrollListener scrollListener) {
			super();
			this.scrollListener = scrollListener;
		}

		@Override
		public void run() {
			// Clearing firstLoad first makes a later network error hide only the load-more hint
			// rather than show the full error layout.
			this.scrollListener.adapter.listView.firstLoad = false;
			this.scrollListener.adapter.listView.loadPage(this.scrollListener.adapter.listView.page, this.scrollListener.adapter.listView.pageSize);
		}
	}
