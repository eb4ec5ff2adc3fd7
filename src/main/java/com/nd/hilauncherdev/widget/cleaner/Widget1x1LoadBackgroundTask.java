/*
 * Picks the 1x1 widget's background, circle and sector images from the current theme, and records
 * whether the theme supplied a background. It then hands all three drawables to
 * Widget1x1ApplyDrawablesTask through the widget's refreshHandler.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

class Widget1x1LoadBackgroundTask implements Runnable {

	final CleanerWidget1x1 widget;
	private final boolean useDefault;

	Widget1x1LoadBackgroundTask(CleanerWidget1x1 widget, boolean useDefault) {
		this.widget = widget;
		this.useDefault = useDefault;
	}

	@Override
	public void run() {
		// Asks the current theme's resource loader for a background; null means the theme has
		// none.
		Drawable bgDrawable = ThemeManager2.getInstance().getCurrentTheme().getResourceLoader().getDrawable("", false);
		if (bgDrawable == null) {
			Bitmap bitmap;
			// Without a themed background, a bitmap is built from either the packaged board image
			// (useDefault) or the loader's default drawable. It is then scaled for the app
			// context.
			if (useDefault) {
				bitmap = BitmapUtils.drawableToBitmap(widget.getContext().getResources().getDrawable(R.drawable.widget_cleaner1x1_board_pandora));
			} else {
				bitmap = BitmapUtils.drawableToBitmap(ThemeManager2.getInstance().getCurrentTheme().getResourceLoader().getDefaultDrawable(""));
			}
			bgDrawable = new BitmapDrawable(LauncherApp.getAppContext().getResources(), BitmapUtils.scaleBitmap(bitmap, LauncherApp.getAppContext()));
			// Clearing this flag tells the widget the background is a fallback; the else branch
			// sets it when the theme supplied one.
			widget.hasThemeBackground = false;
		} else {
			widget.hasThemeBackground = true;
		}
		Drawable circleDrawable = ThemeManager2.getInstance().getThemeDrawable("widget_cleaner1x1_clean_circle");
		Drawable sectorDrawable = ThemeManager2.getInstance().getThemeDrawable("widget_cleaner1x1_sector");
		// Views are changed only in the posted task, not here.
		widget.refreshHandler.post(new Widget1x1ApplyDrawablesTask(this, bgDrawable, circleDrawable, sectorDrawable));
	}
}
