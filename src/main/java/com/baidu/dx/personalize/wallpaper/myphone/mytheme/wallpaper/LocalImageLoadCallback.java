/*
 * Receives drawables loaded for LocalImageAdapter and sets each one on the gallery view tagged
 * with the same path.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.DrawableCallback;

class LocalImageLoadCallback implements DrawableCallback {

    final LocalImageAdapter adapter;

    LocalImageLoadCallback(LocalImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable d, String tag) {
        // Nothing is set once the adapter has been cleared, or when no view still carries that
        // path tag, or when the drawable is null.
        if (adapter.gallery != null) {
            ImageView iv = (ImageView) adapter.gallery.findViewWithTag(tag);
            if (iv != null && d != null) {
                iv.setImageDrawable(d);
            }
        }
    }

}
