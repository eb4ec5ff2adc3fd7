/*
 * Runnable started on a fresh thread by the online scroll listener to load the next page.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

/**
 * 在线的刷新线程
 *
 */
 class OnlineReloadTask  implements Runnable {
		final OnlineScrollListener scrollListener;


		OnlineReloadTask(final OnlineScrollListener scrollListener) {
			super();
			this.scrollListener = scrollListener;
		}

		@Override
		public void run() {
			// Clearing firstLoad first marks this as a follow-up load rather than the initial one.
			this.scrollListener.adapter.listView.firstLoad = false;
			this.scrollListener.adapter.listView.loadPage(this.scrollListener.adapter.listView.page, this.scrollListener.adapter.listView.pageSize);
		}
	}
