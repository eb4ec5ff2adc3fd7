/*
 * Receives a loaded type 100 thumbnail and puts it into the grid view whose tag equals the
 * reported id. The image fades in over one second from 70% to full opacity.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

/**
 * Callback for theme thumb loading of type 100 themes, looked up by theme path.
 */
class ThemeThumbCallback implements DrawableLoadCallback {

    final ThemeGridAdapter adapter;

    ThemeThumbCallback(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable draw, String id) {
        if (adapter.gridView != null) {
            // Looking the view up by tag, instead of holding it, means a row reused for another
            // theme carries a different tag and is left alone. A null drawable also changes
            // nothing.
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
