/*
 * Shows a loaded ad image, makes it clickable and reveals the ads layout, but only while the URL
 * still equals the holder's image URL, so a stale load for an earlier URL is dropped.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.View;

class ThemeDetailNewPreviewImageCallback implements DrawableLoadCallback {

    final ThemeDetailNewHandler parent;

    ThemeDetailNewPreviewImageCallback(ThemeDetailNewHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onDrawableLoaded(Drawable d, String url) {
        if (url.equals(parent.activity.themeInfoHolder.imageUrl)) {
            parent.activity.adImage.setImageDrawable(d);
            parent.activity.adImage
                    .setOnClickListener(new ThemeDetailNewPreviewClickListener(
                            this));
            parent.activity.adsLayout.setVisibility(View.VISIBLE);
        }
    }
}
