/*
 * Receives drawables from AsyncImageLoader and applies each one to the grid cell whose image view
 * carries the same URL tag, fading it in from 70% to full opacity over one second. If the cell has
 * been recycled for another URL, no view matches and the drawable is not applied.
 */
package com.baidu.dx.personalize.lock;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

/**
 * 加载主题图片
 *
 */
class ThemeImageCallback implements DrawableLoadCallback {

    final ThemeGridAdapter adapter;

    ThemeImageCallback(ThemeGridAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        if (this.adapter.gridView == null) {
            return;
        }

        ImageView imageView = (ImageView) this.adapter.gridView.findViewWithTag(url);
        if ((imageView != null) && (drawable != null)) {
            imageView.setImageDrawable(drawable);

            AlphaAnimation animation = new AlphaAnimation(0.7F, 1.0F);
            animation.setDuration(1000L);
            imageView.startAnimation(animation);
        }
    }
}
