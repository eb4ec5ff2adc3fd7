package com.nd.hilauncherdev.webapp.view;

import android.widget.AbsListView;

/**
 * 分类列表一次读全，滚动时只在停下后刷新图标
 */
class Tab2ScrollListener implements AbsListView.OnScrollListener {

	final ViewWebAppTab2 tab;

	Tab2ScrollListener(ViewWebAppTab2 tab) {
		this.tab = tab;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Only the stop redraws; no new page is read, since the list is already complete.
			tab.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
