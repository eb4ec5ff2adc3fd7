/*
 * Runnable that loads the list view's current page with its page size, leaving the firstLoad flag
 * as it is.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

/**
 * 加载本地壁纸列表
 */
class LocalLoadTask implements Runnable {

	final WallPaperLocalListView listView;



	LocalLoadTask(final WallPaperLocalListView listView) {
		this.listView = listView;
	}

	public void run() {

		this.listView.loadPage(listView.page, listView.pageSize);
	}

}
