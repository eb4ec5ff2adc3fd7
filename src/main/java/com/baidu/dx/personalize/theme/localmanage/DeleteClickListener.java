/*
 * Forwards every tap to the activity's loadData, which in the theme screens shows a delete
 * confirmation for the current page.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final LocalManagerDetailActivity activity;

	DeleteClickListener(LocalManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.loadData();
	}
}
