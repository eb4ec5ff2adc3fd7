/*
 * Handler given to SystemSwitchWidget's brightness observers. A message whose what is 1 or 2
 * rebuilds the widget's switch view, and any other value is ignored.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.os.Handler;
import android.os.Message;

class WidgetMessageHandler extends Handler{
	final SystemSwitchWidget widget;
	WidgetMessageHandler(SystemSwitchWidget Widget){
		widget = Widget;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				widget.switchWidgetView.rebuild();
				break;
			case 2:
				widget.switchWidgetView.rebuild();
				break;
		}
	}
}
