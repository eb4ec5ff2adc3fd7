/*
 * On any broadcast it receives, recomputes the 1x1 widget's layout position and label. It then
 * makes both the inner layout and the widget relayout and redraw.
 */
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
		widget.updateLayoutPosition();
		widget.updateThemeLabel();
		// 重新布局和绘制
		widget.innerLayout.requestLayout();
		widget.requestLayout();
		widget.invalidate();
	}
}
