/*
 * Click listener for a local ring view with an empty onClick. Setting it makes a view clickable,
 * but a click changes nothing.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class LocalRingNoopClickListener implements OnClickListener {
	final LocalRingView localRingView;

	LocalRingNoopClickListener(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void onClick(View v) {
	}
}
