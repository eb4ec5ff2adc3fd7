package com.nd.hilauncherdev.webapp.view;

import android.widget.AbsListView;

/**
 * 滚到列表底部时加载下一页
 */
class Tab1ScrollListener implements AbsListView.OnScrollListener {

	final ViewWebAppTab1 tab;

	Tab1ScrollListener(ViewWebAppTab1 tab) {
		this.tab = tab;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// There is no total check here: each stop at the bottom with nothing loading starts a
		// LoadThread.
		if (scrollState == SCROLL_STATE_IDLE && !tab.loading
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			new LoadThread(tab).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
