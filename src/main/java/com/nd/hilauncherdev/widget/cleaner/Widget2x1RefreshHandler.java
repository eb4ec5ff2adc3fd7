/*
 * Refreshes the 2x1 widget's memory data every 120000 ms for as long as message 0 keeps arriving.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * 2x1定时器
 */
class Widget2x1RefreshHandler extends Handler {

	final CleanerWidget2x1 widget;

	Widget2x1RefreshHandler(CleanerWidget2x1 widget) {
		this.widget = widget;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) { // 更新数据
			// Reschedules before checking the launcher, so the loop keeps running even when a
			// refresh is skipped.
			widget.refreshHandler.sendEmptyMessageDelayed(0, 120000L);
			Launcher launcher = AppContextHolder.getLauncher();
			// Refreshes only when no launcher is known or the launcher is resumed; refreshData
			// shows no toast.
			if (launcher == null || launcher.isResumed()) {
				widget.refreshData();
			}
		}
	}
}
