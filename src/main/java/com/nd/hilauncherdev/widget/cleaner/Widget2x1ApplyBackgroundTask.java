/*
 * Applies the frame drawables loaded by Widget2x1LoadDrawablesTask: the layout background, the
 * progress backdrop, and a pressed/not-pressed pair for the more button. It then forces a relayout
 * and redraw.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;

class Widget2x1ApplyBackgroundTask implements Runnable {

	final Widget2x1LoadDrawablesTask loadTask;
	private final Drawable backgroundDrawable;
	private final Drawable processLayoutDrawable;
	private final Drawable moreNormalDrawable;
	private final Drawable morePressedDrawable;

	Widget2x1ApplyBackgroundTask(Widget2x1LoadDrawablesTask loadTask, Drawable backgroundDrawable, Drawable processLayoutDrawable, Drawable moreNormalDrawable, Drawable morePressedDrawable) {
		this.loadTask = loadTask;
		this.backgroundDrawable = backgroundDrawable;
		this.processLayoutDrawable = processLayoutDrawable;
		this.moreNormalDrawable = moreNormalDrawable;
		this.morePressedDrawable = morePressedDrawable;
	}

	@Override
	public void run() {
		// 回收上一个背景
		BitmapUtils2.recycleDrawable(loadTask.widget.cleanerLayout.getBackground());
		loadTask.widget.cleanerLayout.setBackgroundDrawable(backgroundDrawable);

		// 回收2x1背景
		BitmapUtils2.recycleDrawable(loadTask.widget.progressBgImg.getDrawable());
		loadTask.widget.progressBgImg.setImageDrawable(processLayoutDrawable);

		// more按钮背景
		loadTask.widget.moreStateDrawable = new StateListDrawable();
		// The negated state_pressed entry matches whenever the view is not pressed.
		// StateListDrawable uses the first matching entry, so a pressed view skips this one and
		// gets the pressed drawable.
		loadTask.widget.moreStateDrawable.addState(
				new int[]{-android.R.attr.state_pressed},
				moreNormalDrawable);
		loadTask.widget.moreStateDrawable.addState(
				new int[]{android.R.attr.state_pressed},
				morePressedDrawable);

		loadTask.widget.requestLayout();
		loadTask.widget.invalidate();
	}
}
