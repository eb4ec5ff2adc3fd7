/*
 * Requests the next page when the scroll state changes while the last loaded cell is visible and
 * the server reports more records.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final ThemeGridAdapter adapter;

	GridScrollListener(ThemeGridAdapter grid) {
		adapter = grid;
	}

	public void onScrollStateChanged(AbsListView view, int scroll_state) {
		int last = adapter.getCount() - 1;
		// For example, with recordCount 40 and 15 cells loaded, a last visible index of 14 is
		// below 39, so loading starts; at 40 cells it stops.
		if ((adapter.lastVisibleIndex == last)
				&& (adapter.lastVisibleIndex < (adapter.owner.recordCount - 1))) {
			adapter.owner.waitLayout2.setVisibility(View.VISIBLE);

			new Thread(new NextPageTask(this)).start();

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

}
