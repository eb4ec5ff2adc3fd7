/*
 * Runnable that puts RingDetailActivity into its network-error state: it hides the progress, list,
 * empty and wait views, shows the error layout and toasts a network-break message. It touches
 * views, so it must run on the UI thread.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

import com.baidu.dx.personalize.R;

class NetworkBreakRunnable implements Runnable {
	final RingDetailActivity activity;

	NetworkBreakRunnable(RingDetailActivity ringDetailActivity) {
		this.activity = ringDetailActivity;
	}

	@Override
	public void run() {
		activity.progressView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.VISIBLE);
		activity.waitLayout.setVisibility(View.GONE);
		activity.showToast(activity.getString(R.string.myphone_hint_network_break));
	}
}
