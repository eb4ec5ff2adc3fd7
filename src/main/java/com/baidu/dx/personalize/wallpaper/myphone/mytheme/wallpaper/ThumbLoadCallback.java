/*
 * Receives thumbnails from the image loader for WallpaperGridAdapter. It shows each one in the
 * grid cell whose ImageView is tagged with the same key, fading it in from 70% to full opacity
 * over 500 ms.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.DrawableCallback;

class ThumbLoadCallback implements DrawableCallback {

    final WallpaperGridAdapter adapter;
    private final ViewGroup parent;
    /**
     * 加载
     *
     * @param drawable 加载的壁纸
     * @param key      壁纸url
     */
    @Override
    public void onDrawableLoaded(Drawable drawable, String key) {

        // The view is looked up by tag instead of being held. A cell recycled for another key is
        // not found, so its thumbnail is not overwritten with the wrong image.
        ImageView imageView = (ImageView) parent.findViewWithTag(key);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
            alphaAnimation.setDuration(500);
            imageView.startAnimation(alphaAnimation);
        }
    }

    ThumbLoadCallback(WallpaperGridAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }
}
