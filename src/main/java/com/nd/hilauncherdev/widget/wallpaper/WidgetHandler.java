/*
 * A Handler holding its widget; ThemeLoadTask posts ThemeApplyTask through it, and handleMessage
 * ignores every message.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.os.Message;

class WidgetHandler extends Handler {
	
	final WallpaperWidget1x1 widget; 

    WidgetHandler(WallpaperWidget1x1 widget) {
		this.widget = widget;
	}

	@Override
	public void handleMessage(Message msg) {
       
    };  
}
