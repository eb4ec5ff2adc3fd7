/*
 * Worker-thread job started by ClassifyScrollListener. It clears the owner's firstLoad, then calls
 * loadPage with the owner's current page and pageSize.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

class LoadMoreTask implements Runnable {
	final ClassifyScrollListener listener;

	LoadMoreTask(ClassifyScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.owner.firstLoad = false;
		listener.adapter.owner.loadPage(listener.adapter.owner.page, listener.adapter.owner.pageSize);// 加载列表的下一页

	}

}
