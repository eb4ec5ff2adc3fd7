/*
 * Reapplies the text paints and icon sizing when the app-name or widget-layout refresh broadcasts
 * arrive, then requests layout of the icon frame and the widget and redraws.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver{
	
	final WallpaperWidget1x1 widget;
	RefreshReceiver(WallpaperWidget1x1 widget){
		this.widget = widget;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Paints are rebuilt first because the relayout measures title width and font height with
    	// textPaint.
    	widget.initPaints();
    	widget.updateIconSize();
    	widget.iconLayout.requestLayout();
        widget.requestLayout();
        widget.invalidate();
    }
 };
