/*
 * Stops the circle's spin and re-enables the widget when the wallpaper-change-finished broadcast
 * arrives; WallpaperWidget1x1 registers it only while attached.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CircleResetReceiver extends BroadcastReceiver{
	
	final WallpaperWidget1x1 widget;
	CircleResetReceiver(WallpaperWidget1x1 widget){
		this.widget = widget;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Guards against a broadcast that arrives before inflation has set circleView.
    	if(widget.circleView != null){
    		widget.circleView.clearAnimation();
    		widget.setEnabled(true);
    	}
    }
 };
