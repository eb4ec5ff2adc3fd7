/*
 * Maps keyboard codes from KeyboardListenRelativeLayout onto the activity's keyboardVisible flag,
 * which ResultScrollListener reads before hiding the keyboard.
 */
package com.nd.hilauncherdev.settings.search;

class ActivityKeyboardListener implements KeyboardStateListener {

	final SettingSearchActivity activity;
	
	ActivityKeyboardListener(SettingSearchActivity settingSearchActivity){
		this.activity = settingSearchActivity;
	}
	@Override
	public void onKeyboardStateChanged(int state) {
		switch (state) {
		case -3:
			//键盘弹出
			activity.keyboardVisible = true;
			break;
		case -2:
			activity.keyboardVisible = false;
			break;
		// Code -1, sent on the first layout, and any unknown code also clear the flag.
		default:
			activity.keyboardVisible = false;
			break;
		}
	}
}
