package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class LocalRingNoopClickListener implements OnClickListener {
	final LocalRingView localRingView;

	LocalRingNoopClickListener(LocalRingView in) {
		localRingView = in;
	}

	@Override
	public void onClick(View v) {
	}
}
