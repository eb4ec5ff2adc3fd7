/*
 * Opens OtherRingActivity from the local ring view's context.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenOtherRingClickListener implements OnClickListener {
	final LocalRingView localRingView;

	OpenOtherRingClickListener(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(localRingView.context, OtherRingActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localRingView.context.startActivity(intent);
	}
}
