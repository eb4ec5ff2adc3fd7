/*
 * Forces the 2x1 widget to relayout and redraw on the internal broadcast it is registered for,
 * without rereading memory.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 更新类
 */
class Widget2x1LayoutReceiver extends BroadcastReceiver {

	final CleanerWidget2x1 widget;

	Widget2x1LayoutReceiver(CleanerWidget2x1 widget) {
		this.widget = widget;
	}

	public void onReceive(Context context, Intent intent) {
		// 重新布局和绘制
		widget.requestLayout();
		widget.invalidate();
	}
}
