/*
 * Retry click that shows RingDetailActivity's wait layout and calls loadMore; RingDetailHandler
 * hides the layout once a result arrives.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final RingDetailActivity activity;

	RetryClickListener(RingDetailActivity ringDetailActivity) {
		this.activity = ringDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.waitLayout.setVisibility(View.VISIBLE);
		activity.loadMore();
	}
}
