/*
 * Runs on the cached executor from onThemeChanged. It loads the four frame drawables, calls
 * refreshDrawables for the circle and bar images, and posts Widget2x1ApplyBackgroundTask to
 * refreshHandler to apply the frame.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager2;

class Widget2x1LoadDrawablesTask implements Runnable {

	final CleanerWidget2x1 widget;

	Widget2x1LoadDrawablesTask(CleanerWidget2x1 widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		Drawable backgroundDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_bg");
		Drawable processLayoutDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_process_bg");
		Drawable moreNormalDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_more_normal");
		Drawable morePressedDrawable = ThemeManager2.getInstance().getThemeDrawable(
				"widget_cleaner_more_pressed");
		// 加载图表资源
		widget.refreshDrawables();
		widget.refreshHandler.post(new Widget2x1ApplyBackgroundTask(this, backgroundDrawable, processLayoutDrawable, moreNormalDrawable, morePressedDrawable));
	}
}
