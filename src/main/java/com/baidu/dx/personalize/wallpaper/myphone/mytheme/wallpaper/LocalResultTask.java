/*
 * Applies a finished page of results: it hides the loading, load-more and network-error layouts
 * and passes the result's items to the list view's updateAdapter. It changes views, so it must run
 * on the UI thread.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.online.model.page.PagedResult;

/**
 * 结果
 * 
 * 
 */
class LocalResultTask implements Runnable {

	final WallPaperLocalListView listView;
	private final PagedResult result;
	LocalResultTask(final WallPaperLocalListView listView, final PagedResult pR) {
		this.listView = listView;
		this.result = pR;
	}

	public void run() {
		listView.waitLayout.setVisibility(View.GONE);// 加载中
		listView.waitHintLayout.setVisibility(View.GONE);// 加载更多
		listView.netErrorLayout.setVisibility(View.GONE);// 网络错误
		listView.updateAdapter(result.items);
	}

}
