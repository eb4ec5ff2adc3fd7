/*
 * Puts a loaded drawable into the list row ImageView tagged with the image URL. It then fades the
 * image in from 70% to full opacity over 500 ms.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

class ListImageCallback implements DrawableLoadCallback {
    final ThemeShopV2ForAuthorPageList activity;
    private final ListView listView;

    ListImageCallback(ThemeShopV2ForAuthorPageList activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        if (listView != null) {
            // The view is found by tag, so a row recycled for another URL is not found, and the
            // drawable is dropped rather than shown in the wrong row.
            ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
            if (imageViewByTag != null && drawable != null) {
                imageViewByTag.setImageDrawable(drawable);
                AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
                aa.setDuration(500);
                imageViewByTag.startAnimation(aa);
            }
        }
    }
}
