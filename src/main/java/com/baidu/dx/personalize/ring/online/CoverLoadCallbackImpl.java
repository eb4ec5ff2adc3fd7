/*
 * Callback for asynchronous cover loads: when a drawable arrives, it finds the list image whose
 * tag equals the load key and shows the drawable with a half-second fade from 0.7 to full opacity.
 */
package com.baidu.dx.personalize.ring.online;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.dx.personalize.ring.ringtone.CoverLoadCallback;

class CoverLoadCallbackImpl implements CoverLoadCallback {
	final RingClassifyAdapter adapter;

	private final ListView listView;

	CoverLoadCallbackImpl(RingClassifyAdapter ringClassifyAdapter, ListView listView) {
		this.adapter = ringClassifyAdapter;
		this.listView = listView;
	}

	/**
	 * 图片加载完成的返回图片和tag
	 * 
	 * @param drawable
	 * @param tag
	 */
	@Override
	public void onDrawableLoaded(Drawable drawable, String tag) {
		if (listView != null) {
			// Looking the view up by tag means a row recycled for another item, and so retagged,
			// is left alone; a null result means no view in the list carries this tag.
			ImageView imageView = (ImageView) listView.findViewWithTag(tag);

			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
				AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.7,
						(float) 1.0);
				alphaAnimation.setDuration(500);
				imageView.startAnimation(alphaAnimation);
			}
		}
	}
}
