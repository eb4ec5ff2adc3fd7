/*
 * Runnable for the UI thread after a page loads. It hides the wait, bottom wait and error views,
 * then appends result.items through owner.updateAdapter.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.online.model.page.PagedResult;

/**
 * 显示加载成功的页
 */
class ShowResultTask implements Runnable {
	final WallPaperListView owner;
	private final PagedResult result;

	ShowResultTask(WallPaperListView owner, PagedResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.waitLayout.setVisibility(View.GONE);
		owner.waitLayout2.setVisibility(View.GONE);
		owner.errorLayout.setVisibility(View.GONE);

		owner.updateAdapter(result.items);
	}
}
