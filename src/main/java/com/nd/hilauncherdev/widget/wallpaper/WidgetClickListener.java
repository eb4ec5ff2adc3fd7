/*
 * Handles widget clicks by posting ClickAnimationTask 250 ms later on a new Handler tied to the
 * calling thread's looper.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.view.View;

class WidgetClickListener implements View.OnClickListener {

    final WallpaperWidget1x1 widget;

    WidgetClickListener(WallpaperWidget1x1 widget) {
		this.widget = widget;
	}

	@Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.postDelayed(new ClickAnimationTask(this), 250);            
    }
}
