/*
 * Retry click for RingDetailActivity's network-error screen that shows progress, hides the error
 * layout and calls loadMore; RingDetailHandler hides progress when the result arrives.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class ShowLeftRetryClickListener implements View.OnClickListener {
	final RingDetailActivity activity;

	ShowLeftRetryClickListener(RingDetailActivity ringDetailActivity) {
		this.activity = ringDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.progressView.setVisibility(View.VISIBLE);
		activity.netErrorLayout.setVisibility(View.GONE);
		activity.loadMore();
	}
}
