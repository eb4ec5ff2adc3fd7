/*
 * Callback for thumbnails loaded by theme id (type 100). It sets the drawable on the grid cell
 * tagged with that id, without animation, and does nothing when the grid, cell or drawable is
 * missing.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

/**
 * 
 *         主题缩略图加载回调
 * 
 */
class ViewThumbLoadListener implements DrawableLoadCallback {

	final ViewThemeGridAdapter adapter;

	ViewThumbLoadListener(ViewThemeGridAdapter viewthemegridadapter) {
		adapter = viewthemegridadapter;
	}

	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		if (adapter.gridView != null) {
			ImageView imageView = (ImageView) adapter.gridView
					.findViewWithTag(imageUrl);
			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
			}

		}

	}
}
