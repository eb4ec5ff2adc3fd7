/*
 * Sets a loaded drawable on its ImageView; DrawableLoadTask posts it to the sliding view's
 * handler, so the view is touched only on that handler's thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DrawableSetTask implements Runnable {
	final DrawableLoadTask loadTask;

	private final ImageView imageView;
	private final Drawable drawable;

	DrawableSetTask(DrawableLoadTask dtl, ImageView iv, Drawable d) {
		loadTask = dtl;
		imageView = iv;
		drawable = d;
	}

	@Override
	public void run() {
		imageView.setImageDrawable(drawable);
	}
}
