/*
 * Loads a banner item's image from the cache off the UI thread, then posts a DrawableSetTask to
 * the sliding view's handler so the ImageView is updated on that handler's thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.shop3.model.BannerItem;

class DrawableLoadTask implements Runnable {
	final CompaignSlidingView slidingView;
	private final BannerItem item;
	private final ImageView imageView;

	DrawableLoadTask(CompaignSlidingView view, BannerItem item, ImageView imageView) {
		slidingView = view;
		this.item = item;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try {
			// A null or blank linkUri, or a null drawable, leaves the ImageView untouched;
			// exceptions are printed, not rethrown.
			if (item.linkUri != null && !item.linkUri.trim().equals("")) {
				Drawable drawable = AsyncImageLoader.loadCachedDrawable(item.linkUri);
				if (drawable != null) {
					slidingView.slideHandler.post(new DrawableSetTask(this, imageView, drawable));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
