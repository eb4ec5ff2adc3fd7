/*
 * Click handler for the back image that finishes its EventPlanActivity, closing the event-plan
 * screen.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final EventPlanActivity activity;

	BackButtonListener(EventPlanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}

}
