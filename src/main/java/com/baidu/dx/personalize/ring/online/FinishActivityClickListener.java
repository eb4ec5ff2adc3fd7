/*
 * Click handler that ends the OtherRingActivity it holds by calling finish on any click.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final OtherRingActivity activity;

	FinishActivityClickListener(OtherRingActivity otherRingActivity) {
		this.activity = otherRingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
