package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class OnLineRingEmptyClickListener implements OnClickListener {
	final OnLineRingView onLineRingView;

	OnLineRingEmptyClickListener(OnLineRingView in) {
		onLineRingView = in;
	}

	@Override
	public void onClick(View v) {
	}
}
