package com.nd.hilauncherdev.webapp.activity;

import android.widget.AbsListView;

/**
 * 滚到底部且还有未读的应用时加载下一页
 */
class CatScrollListener implements AbsListView.OnScrollListener {

	final ActivityWebAppCat activity;

	CatScrollListener(ActivityWebAppCat activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when idle, with the last row visible, nothing loading and fewer items than
		// maxCount: 30 of 40 loads more, 40 of 40 stops.
		if (scrollState == SCROLL_STATE_IDLE && !activity.loading
				&& view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.items.size() < activity.maxCount) {
			new CatLoadThread(activity).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
