/*
 * Refreshes the 1x1 widget's memory state every two minutes for as long as message 0 keeps
 * arriving.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;

class Widget1x1RefreshHandler extends Handler {

	final CleanerWidget1x1 widget;

	Widget1x1RefreshHandler(CleanerWidget1x1 widget) {
		this.widget = widget;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) { // 更新数据
			// Reschedules before checking the launcher, so the loop keeps running even when a
			// refresh is skipped; 2 * 60 * 1000 is 120000 ms.
			widget.refreshHandler.sendEmptyMessageDelayed(0, 2 * 60 * 1000);
			Launcher launcher = AppContextHolder.getLauncher();
			// Refreshes only when no launcher is known or the launcher is resumed.
			if (launcher == null || launcher.isResumed()) {
				widget.refreshState();
			}
		}
	}
}
