/*
 * Does the same as ThemeThumbCallback for themes other than type 100. It finds the grid view
 * tagged with the reported thumb key and fades the loaded drawable in over one second from 70%
 * opacity.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

/**
 * Callback for theme thumb loading of other themes, looked up by thumb key.
 */
class ThemeThumbCallbackAlt implements DrawableLoadCallback {

    final ThemeGridAdapter adapter;

    ThemeThumbCallbackAlt(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable draw, String id) {
        // A null gridView, a view that no longer carries this tag, or a null drawable each leave
        // the grid untouched.
        if (adapter.gridView != null) {
            ImageView thumb = (ImageView) adapter.gridView.findViewWithTag(id);
            if (thumb != null && draw != null) {
                thumb.setImageDrawable(draw);
                AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
                animation.setDuration(1000);
                thumb.startAnimation(animation);
            }
        }
    }
}
