/*
 * Callback for a finished thumbnail load. It finds the image view in the list whose tag equals the
 * loaded url and fades the drawable in. If no view carries that tag or the drawable is null,
 * nothing changes.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.DrawableCallback;

/**
 * 缩略图加载完毕
 *
 */
  class ThumbnailLoadListener implements DrawableCallback {

	  final WallPaperListView listView;
		private final ListView imageList;
		ThumbnailLoadListener(final WallPaperListView listView,final ListView gridview) {
			super();
			this.listView = listView;
			this.imageList = gridview;
		}

		@Override
		public void onDrawableLoaded(final Drawable drawable, final String url) {
			if (this.imageList != null) {
				// Matching by tag means only a view currently tagged with this url receives the
				// image.
				final ImageView im = (ImageView) this.imageList.findViewWithTag(url);
				if (im != null && drawable != null) {
					im.setImageDrawable(drawable);
					// Fades from 70% to full opacity over 500 ms.
					final AlphaAnimation anim = new AlphaAnimation(0.7f, 1f);
					anim.setDuration(500);
					im.startAnimation(anim);
				}
			}
		}
    }
