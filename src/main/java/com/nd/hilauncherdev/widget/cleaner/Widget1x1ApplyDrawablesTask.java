/*
 * Applies the drawables loaded by Widget1x1LoadBackgroundTask to the 1x1 widget's background,
 * circle and sector views, after updating the layout position and label.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.settings.LauncherSettings;

class Widget1x1ApplyDrawablesTask implements Runnable {

	final Widget1x1LoadBackgroundTask loadTask;
	private final Drawable bgDrawable;
	private final Drawable circleDrawable;
	private final Drawable sectorDrawable;

	Widget1x1ApplyDrawablesTask(Widget1x1LoadBackgroundTask loadTask,
			Drawable bgDrawable, Drawable circleDrawable, Drawable sectorDrawable) {
		this.loadTask = loadTask;
		this.bgDrawable = bgDrawable;
		this.circleDrawable = circleDrawable;
		this.sectorDrawable = sectorDrawable;
	}

	@Override
	public void run() {
		// Position and label are recomputed first so the layout pass requested at the end uses
		// them.
		loadTask.widget.updateLayoutPosition();
		loadTask.widget.updateThemeLabel();

		// 释放上一个背景
		BitmapUtils2.recycleDrawable(loadTask.widget.backgroundImage.getDrawable());
		// Each view's current image is recycled just before its replacement is set; circle and
		// sector follow the same order.
		loadTask.widget.backgroundImage.setImageDrawable(bgDrawable);

		// 释放上一张加速图标
		BitmapUtils2.recycleDrawable(loadTask.widget.circleImage.getDrawable());
		loadTask.widget.circleImage.setImageDrawable(circleDrawable);

		// 释放上一张扇形图标
		BitmapUtils2.recycleDrawable(loadTask.widget.sectorView.getDrawable());
		loadTask.widget.sectorView.setImageDrawable(sectorDrawable);

		// Notifies launcher settings listeners, then forces the widget to relayout and redraw.
		LauncherSettings.getInstance2().notifyChanged();
		loadTask.widget.requestLayout();
		loadTask.widget.invalidate();
	}
}
