/*
 * Each touch makes the input field focusable again, both normally and in touch mode. It returns
 * false, so the touch still goes on to the field's own handling.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {

	final SearchActivity activity;

	SearchTouchListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.inputEdit.setFocusable(true);
		activity.inputEdit.setFocusableInTouchMode(true);
		return false;
	}

}
