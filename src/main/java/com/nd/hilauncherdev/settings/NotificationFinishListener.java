package com.nd.hilauncherdev.settings;

import android.view.View;

class NotificationFinishListener implements View.OnClickListener {
	final NotificationSettingActivity activity;
	
	NotificationFinishListener(NotificationSettingActivity notificationSettingActivity) {
		this.activity = notificationSettingActivity;
	}

	/**
	 * This implementation calls {@link Activity#finish} to
	 * remove this activity from the foreground.
	 *
	 * @param view The current view.
	 */
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
