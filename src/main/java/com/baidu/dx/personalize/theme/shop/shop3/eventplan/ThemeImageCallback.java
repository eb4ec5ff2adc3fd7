/*
 * Applies an asynchronously loaded icon to the grid cell still tagged with that URL, fading it
 * from 70% to full opacity over one second.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class ThemeImageCallback implements DrawableLoadCallback {

	final ThemeGridAdapter adapter;

	ThemeImageCallback(ThemeGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onDrawableLoaded(Drawable image, String imageUrl) {

		if (adapter.gridView != null) {

			ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(imageUrl);

			// When no cell carries the tag any more, or the image is null, nothing is drawn.
			if ((imageView != null) && (image != null)) {
				imageView.setImageDrawable(image);

				AlphaAnimation aa = new AlphaAnimation(0.7F, 1.0F);
				aa.setDuration(1000L);
				imageView.startAnimation(aa);
			}
		}
	}

}
