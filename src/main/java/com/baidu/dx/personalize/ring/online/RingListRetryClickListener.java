/*
 * Retry click for RingListView that hides the empty and error views, shows progress and calls
 * loadData to fetch again.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class RingListRetryClickListener implements View.OnClickListener {
	final RingListView view;

	RingListRetryClickListener(RingListView ringListView) {
		this.view = ringListView;
	}

	@Override
	public void onClick(View v) {
		view.emptyView.setVisibility(View.GONE);
		view.progressView.setVisibility(View.VISIBLE);
		view.errorView.setVisibility(View.GONE);
		view.loadData();
	}
}
