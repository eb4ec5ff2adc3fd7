/*
 * Callback for theme preview thumbnails requested by ModuleGridAdapter. It finds the grid
 * ImageView tagged with the loaded path and fades the image in from 70% to full opacity over one
 * second.
 */
package com.baidu.dx.personalize.common.module;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class ThemeThumbLoadCallback implements DrawableLoadCallback {
	final ModuleGridAdapter adapter;

	ThemeThumbLoadCallback(ModuleGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String tag) {
		if (adapter.gridView != null) {
			ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(tag);
			// Once a cell has been rebound to another module its tag holds a different path, so a
			// late image finds no view and is dropped.
			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
				AlphaAnimation animation = new AlphaAnimation(0.7f, 1f);
				animation.setDuration(1000);
				imageView.startAnimation(animation);
			}
		}
	}
}
