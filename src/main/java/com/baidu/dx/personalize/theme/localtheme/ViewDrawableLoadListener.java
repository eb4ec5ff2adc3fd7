/*
 * Puts a thumbnail loaded from a file path into the grid cell tagged with that path, without
 * animation. The result is dropped if the grid is null or no cell carries the tag, such as after
 * the cell was reused.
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
class ViewDrawableLoadListener implements DrawableLoadCallback {

	final ViewThemeGridAdapter adapter;

	ViewDrawableLoadListener(ViewThemeGridAdapter viewthemegridadapter) {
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
