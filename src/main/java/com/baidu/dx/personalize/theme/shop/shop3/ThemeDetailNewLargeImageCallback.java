/*
 * Applies a loaded large preview image to the gallery view tagged with its URL, fading it in from
 * 0.7 opacity over 300 ms.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class ThemeDetailNewLargeImageCallback implements ImageLoadedCallback {

    final ThemeDetailNewLargeImageAdapter adapter;

    ThemeDetailNewLargeImageCallback(ThemeDetailNewLargeImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable d, String url) {
        if (adapter.gallery != null) {
            ImageView imageView = (ImageView) adapter.gallery
                    .findViewWithTag(url);
            if (imageView != null && d != null) {
                imageView.setImageDrawable(d);
                AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(300);
                imageView.startAnimation(anim);

                // The first image to arrive sets hasLoaded and redraws the gallery, which lets
                // getView request images beyond position 0. Later arrivals skip this step.
                if (!adapter.activity.hasLoaded) {
                    adapter.activity.hasLoaded = true;
                    ((ThemeDetailNewLargeImageAdapter) adapter.gallery
                            .getAdapter()).notifyDataSetChanged();
                }

            }
        }
    }

}
