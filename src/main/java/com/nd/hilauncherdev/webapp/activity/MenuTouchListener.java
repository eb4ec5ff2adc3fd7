package com.nd.hilauncherdev.webapp.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点在菜单之外（窗口空白处）时收起菜单
 */
class MenuTouchListener implements View.OnTouchListener {

	final WebAppMenuActivity activity;

	MenuTouchListener(WebAppMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.playMenuAnimation(false);
			// Closes when the finger lifts; other actions are left to the view.
			return true;
		}
		return false;
	}
}
