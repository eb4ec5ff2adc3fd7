/*
 * Callback for finished image loads in the theme list. It finds the grid cell whose view tag
 * equals the URL and shows the drawable with a one-second fade from 70% to full opacity.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class TagImageListener implements DrawableLoadCallback {
    final ThemeListAdapter activity;
    TagImageListener(ThemeListAdapter themeListAdapter) {
        this.activity = themeListAdapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
    	if (activity.gridView == null) {
    		return;
    	}
        // If no view currently carries this URL as its tag, or the drawable is null, the result is
        // dropped.
        ImageView imageView = (ImageView) activity.gridView.findViewWithTag(url);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
            animation.setDuration(1000);
            imageView.startAnimation(animation);
        }
    }
}
