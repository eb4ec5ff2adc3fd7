package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a loaded picture (a preview in the gallery, a related theme's icon in the grid) into the
 * image view of the container tagged with its url.
 */
class PreviewImageLoadedCallback implements ImageLoadedCallback {
    final View container;

    PreviewImageLoadedCallback(View container) {
        this.container = container;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        // Looks the view up by url at load time. A view that was recycled or scrolled away is not
        // found, and the picture is dropped.
        ImageView image = (ImageView) container.findViewWithTag(imageUrl);
        if (image != null && drawable != null) {
            image.setImageDrawable(drawable);
        }
    }
}
