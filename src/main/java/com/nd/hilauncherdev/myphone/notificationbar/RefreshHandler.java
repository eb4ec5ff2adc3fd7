/*
 * Handler that repaints every tile whenever any message arrives, as long as the quick bar is
 * enabled and the screen is on.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final QuickNtfBarService service;
	
	RefreshHandler(QuickNtfBarService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (QuickNtfBarService.enabled && QuickNtfBarService.screenOn) {
			NotificationBarController.getInstance().refreshAll();
		}
	}
	
}
