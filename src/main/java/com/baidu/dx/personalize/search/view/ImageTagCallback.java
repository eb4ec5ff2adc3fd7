/*
 * Finds the ImageView carrying a given tag inside a SearchApplePageView and, once its drawable has
 * loaded, shows it with a short fade-in.
 */
package com.baidu.dx.personalize.search.view;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

/**
     * 根据imageViewTag来获得对应的ImageView,如果找到就加载
     */
    class ImageTagCallback implements DrawableLoadCallback {

        final SearchApplePageView pageView;

        ImageTagCallback(SearchApplePageView pageView) {
            this.pageView = pageView;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable, String imageViewTag) {
            // Lookup is by tag rather than a stored reference, so a cell reused for another item
            // no longer matches and the late drawable is dropped.
            ImageView imageView = (ImageView) pageView.findViewWithTag(imageViewTag);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
                animation.setDuration(1000);
                imageView.startAnimation(animation);
            }
        }
}
