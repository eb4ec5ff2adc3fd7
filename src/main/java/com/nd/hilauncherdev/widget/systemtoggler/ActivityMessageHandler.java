/*
 * Handler given to SystemSwitchActivity's brightness observers. A message whose what is 1 or 2
 * rebuilds the activity's switch grid, and any other value is ignored.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
	final SystemSwitchActivity activity;
	ActivityMessageHandler(SystemSwitchActivity Activity){
		activity = Activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshSwitches();
			break;
		case 2:
			activity.refreshSwitches();
			break;
		}
	}
}
