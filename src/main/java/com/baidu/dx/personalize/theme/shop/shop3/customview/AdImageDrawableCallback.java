/*
 * Callback that shows a loaded ad image: a non-null drawable is set on the AdImageView, made
 * visible, redrawn and flagged with imageReady, while a null drawable changes nothing.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class AdImageDrawableCallback implements DrawableLoadCallback {
	final AdImageView adImageView;

	AdImageDrawableCallback(AdImageView view) {
		adImageView = view;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			adImageView.setImageDrawable(drawable);
			adImageView.setVisibility(View.VISIBLE);
			adImageView.invalidate();
			adImageView.imageReady = true;
		}
	}
}
