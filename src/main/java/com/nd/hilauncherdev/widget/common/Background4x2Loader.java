/*
 * Fetches the themed 4x2 widget background on a worker thread. It then posts a
 * Background4x2Applier to the view's handler, so the drawable is applied on that handler's thread.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager2;

class Background4x2Loader implements Runnable {
	
	final WidgetCommonBackground4x2 background;
	
	Background4x2Loader(WidgetCommonBackground4x2 background) {
		this.background = background;
	}

    public void run() {
        Drawable drawable = ThemeManager2.getInstance().getDrawable("widget_background4x2");
        background.handler.post(new Background4x2Applier(this, drawable));
    }

}
