package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.LauncherSettings;

class Widget1x1UpdateReceiver extends BroadcastReceiver {

	final CleanerWidget1x1 widget;

	Widget1x1UpdateReceiver(CleanerWidget1x1 widget) {
		this.widget = widget;
	}

	public void onReceive(Context context, Intent intent) {
		widget.resetViews();
		widget.updateViews();
		// 重新布局和绘制
		widget.contentLayout.requestLayout();
		widget.requestLayout();
		widget.cleanerSetting = LauncherSettings.getInstance2().getCleanerSetting();
		widget.invalidate();
	}
}
