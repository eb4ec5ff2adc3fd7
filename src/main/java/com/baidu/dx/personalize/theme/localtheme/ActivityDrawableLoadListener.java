/*
 * Receives a finished thumbnail from the asynchronous loader and puts it in the grid cell whose
 * image view carries the matching tag, fading it in from 70% to full opacity over one second.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class ActivityDrawableLoadListener implements DrawableLoadCallback {
    final ActivityThemeGridAdapter adapter;

    ActivityDrawableLoadListener(ActivityThemeGridAdapter activitythemegridadapter) {
        adapter = activitythemegridadapter;
    }

    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        if (adapter.gridView != null) {
            // The cell is found by tag rather than held directly, so a cell reused for another
            // theme since the request no longer matches and is left alone.
            ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(imageUrl);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1f);
                alphaAnimation.setDuration(1000L);
                imageView.startAnimation(alphaAnimation);
            }

        }
    }
}
