package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a loaded related-theme icon into the grid cell tagged with its url.
 */
class LikeImageLoadedCallback implements ImageLoadedCallback {
    final LikeGridAdapter adapter;

    LikeImageLoadedCallback(LikeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        ImageView image = (ImageView) adapter.grid.findViewWithTag(imageUrl);
        if (image != null && drawable != null) {
            image.setImageDrawable(drawable);
        }
    }
}
