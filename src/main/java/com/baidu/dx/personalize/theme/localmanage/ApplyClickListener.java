/*
 * Forwards every tap to the owning activity's setupViews; the listener keeps no state of its own.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	final LocalManagerDetailActivity activity;

	ApplyClickListener(LocalManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setupViews();
	}
}
