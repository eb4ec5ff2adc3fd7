/*
 * Image-load callback for the category list. It finds the ImageView in listView whose tag equals
 * the loaded url and sets the drawable with a 500 ms fade from 0.7 to full opacity.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.DrawableCallback;

class ThumbnailLoadCallback implements DrawableCallback {

	private final ListView listView;
	final WallPaperClassifyListView owner;

	ThumbnailLoadCallback(WallPaperClassifyListView owner, ListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public void onDrawableLoaded(final Drawable drawable, final String url) {
		if (listView != null) {
			// The view is found by tag instead of being held. If a recycled row was rebound to
			// another url, no view matches, and the late image is dropped instead of landing on
			// the wrong tile.
			final ImageView item = (ImageView) listView.findViewWithTag(url);
			if (item != null && drawable != null) {
				item.setImageDrawable(drawable);
				final AlphaAnimation animation = new AlphaAnimation(0.7f, 1);
				animation.setDuration(500);
				item.startAnimation(animation);
			}
		}
	}
}
