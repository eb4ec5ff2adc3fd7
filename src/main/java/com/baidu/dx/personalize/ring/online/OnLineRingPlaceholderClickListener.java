/*
 * Click listener for the online ring view with an empty onClick, so the view it is set on takes
 * clicks without any effect.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class OnLineRingPlaceholderClickListener implements OnClickListener {
	final OnLineRingView onLineRingView;

	OnLineRingPlaceholderClickListener(OnLineRingView onLineRingView) {
		this.onLineRingView = onLineRingView;
	}

	@Override
	public void onClick(View v) {
	}
}
