/*
 * Does nothing on click; registering it makes EveryDayView clickable, so taps on it stop there.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final EveryDayView view;

	EmptyClickListener(EveryDayView view) {
		this.view = view;
	}

	public void onClick(View v) {

	}
}
