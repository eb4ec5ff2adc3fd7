package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a loaded preview picture into the gallery item tagged with its url.
 */
class PreviewImageLoadedCallback implements ImageLoadedCallback {
    final PreviewGalleryAdapter adapter;

    PreviewImageLoadedCallback(PreviewGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        ImageView image = (ImageView) adapter.gallery.findViewWithTag(imageUrl);
        if (image != null && drawable != null) {
            image.setImageDrawable(drawable);
        }
    }
}
