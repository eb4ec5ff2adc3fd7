/*
 * Runs on a list view when loading fails because the network is down. It updates visibility, shows
 * the network-break hint and clears loadingMore.
 */
package com.baidu.dx.personalize.ring.online;

import com.baidu.dx.personalize.R;

class NetworkBreakHintRunnable implements Runnable {
	final RingListView ringListView;

	NetworkBreakHintRunnable(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	@Override
	public void run() {
		ringListView.updateVisibility();
		ringListView.showToast(ringListView.context.getString(R.string.myphone_hint_network_break));
		ringListView.loadingMore = false;
	}
}
