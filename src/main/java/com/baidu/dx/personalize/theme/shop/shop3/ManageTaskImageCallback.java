/*
 * Image-load callback for download rows: it finds the ImageView tagged with the loaded URL in the
 * adapter's list view, sets the drawable, and fades it in from half to full opacity over 500 ms.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class ManageTaskImageCallback implements DrawableLoadCallback {
    final ManageDownTaskAdapter adapter;

    ManageTaskImageCallback(ManageDownTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable imageDrawable, String imageUrl) {
        if (adapter.listView != null) {
            // The lookup by tag skips rows that were recycled to another URL while the image was
            // loading.
            ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imageUrl);
            if (imageView != null && imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
                AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
                aa.setDuration(500);
                imageView.startAnimation(aa);
            }
        }

    }
}
