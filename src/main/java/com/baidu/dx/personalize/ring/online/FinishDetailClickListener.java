/*
 * Click handler that ends the RingDetailActivity it holds by calling finish on any click.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class FinishDetailClickListener implements View.OnClickListener {
	final RingDetailActivity activity;

	FinishDetailClickListener(RingDetailActivity ringDetailActivity) {
		this.activity = ringDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
