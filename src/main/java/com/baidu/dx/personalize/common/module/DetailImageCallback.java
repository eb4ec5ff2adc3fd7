/*
 * Puts the preview image loaded for the detail screen into the activity's previewImage. A null
 * drawable leaves the current image in place.
 */
package com.baidu.dx.personalize.common.module;

import android.graphics.drawable.Drawable;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class DetailImageCallback implements DrawableLoadCallback {
    final DetailDataLoader loader;

    DetailImageCallback(DetailDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String key) {
        if (drawable != null) {
            this.loader.activity.previewImage.setImageDrawable(drawable);
        }
    }
}
