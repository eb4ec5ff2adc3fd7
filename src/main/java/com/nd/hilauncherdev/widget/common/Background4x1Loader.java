/*
 * Fetches the themed 4x1 widget background on a worker thread. It then posts a BackgroundApplier
 * to the view's handler, so the drawable is applied on that handler's thread.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager2;

class Background4x1Loader implements Runnable {
	
	final WidgetCommonBackground4x1 background;
	
	Background4x1Loader(WidgetCommonBackground4x1 background) {
		this.background = background;
	}

	public void run() {
		// 载入图像数据
		Drawable drawable = ThemeManager2.getInstance().getDrawable("widget_background4x1");
		background.handler.post(new BackgroundApplier(this, drawable));
	}

}
