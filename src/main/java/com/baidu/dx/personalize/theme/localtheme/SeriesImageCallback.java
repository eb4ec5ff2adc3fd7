/*
 * Receives asynchronously loaded preview images and places each on the card image tagged with the
 * same path, with a fade-in.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.ImageLoadedCallback;
import com.baidu.dx.personalize.theme.shop.shop3.a.FadeAnimation;

class SeriesImageCallback implements ImageLoadedCallback{

    final LocalThemeSeriesDetailActivity activity;

    SeriesImageCallback(LocalThemeSeriesDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        // Does nothing if the gallery, the tagged view or the image is missing, e.g. when the card
        // was removed before loading finished.
        if(activity.cascadeView != null){
            ImageView imageView = (ImageView) activity.cascadeView.findViewWithTag(url);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                imageView.startAnimation(FadeAnimation.create());
            }
        }
    }
}
