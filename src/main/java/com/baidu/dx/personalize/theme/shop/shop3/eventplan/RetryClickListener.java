/*
 * Retry button action that restarts loading with the params from the last loadEventPlan call.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final EveryDayView view;

	RetryClickListener(EveryDayView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.loadEventPlan(view.params);
	}
}
