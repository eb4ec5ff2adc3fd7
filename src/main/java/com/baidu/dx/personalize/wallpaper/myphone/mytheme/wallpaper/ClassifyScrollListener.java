/*
 * Drives paging for the category list. onScroll keeps adapter.lastVisibleIndex current. When the
 * scroll state changes with the last row in view and owner.lastPage is false, it shows the bottom
 * wait view waitLayout2, starts LoadMoreTask on a new thread, then calls adapter.onLoadMore.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

class ClassifyScrollListener implements AbsListView.OnScrollListener {
	final ClassifyAdapter adapter;

	ClassifyScrollListener(ClassifyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		// For example, with 3 rows itemsLastIndex is 2, so loading starts when lastVisibleIndex
		// equals 3.
		if (adapter.lastVisibleIndex - 1 == itemsLastIndex && !adapter.owner.lastPage) {
			adapter.owner.waitLayout2.setVisibility(View.VISIBLE);
			new Thread(new LoadMoreTask(this)).start();
			adapter.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 最后一项的索引
		adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

}
