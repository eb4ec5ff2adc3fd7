/*
 * Puts an image loaded for the series gallery into the page whose image view is tagged with the
 * same URL, fading it in.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.a.FadeAnimation;

class SeriesImageLoadedCallback implements ImageLoadedCallback {
    final SeriesDetailHandler handler;

    SeriesImageLoadedCallback(SeriesDetailHandler seriesDetailHandler) {
        handler = seriesDetailHandler;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String str) {
        if (handler.activity.gallery != null) {
            ImageView imageView = (ImageView) handler.activity.gallery.findViewWithTag(str);
            // Nothing changes if the page is gone from the gallery or the load produced no
            // drawable.
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                imageView.startAnimation(FadeAnimation.create());
            }
        }
    }
}
