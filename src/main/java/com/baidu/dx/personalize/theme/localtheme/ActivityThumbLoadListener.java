/*
 * Callback for thumbnails that the grid adapter loads by theme id (type 100). It places the
 * drawable in the grid cell tagged with that key and fades it in from 70% to full opacity over one
 * second.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

/**
 * 
 * 主题缩略图加载回调
 * 
 */
class ActivityThumbLoadListener implements DrawableLoadCallback {
    final ActivityThemeGridAdapter adapter;

    ActivityThumbLoadListener(ActivityThemeGridAdapter activitythemegridadapter) {
        adapter = activitythemegridadapter;
    }

    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        if (adapter.gridView != null) {
            // If the grid is null, no cell still carries this key (for example after reuse), or
            // the drawable is null, nothing changes.
            ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(imageUrl);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1f);
                alphaAnimation.setDuration(1000L);
                imageView.startAnimation(alphaAnimation);
            }

        }
    }
}
