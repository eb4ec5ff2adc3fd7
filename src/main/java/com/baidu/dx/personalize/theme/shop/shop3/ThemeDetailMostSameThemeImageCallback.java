/*
 * Applies a loaded related-theme icon to the gallery view whose tag matches the URL, fading it in
 * from half opacity over 500 ms.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class ThemeDetailMostSameThemeImageCallback implements ImageLoadedCallback {

    final ThemeDetailMostSameThemeAdapter adapter;

    ThemeDetailMostSameThemeImageCallback(ThemeDetailMostSameThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable d, String url) {
        // Nothing changes if the gallery is gone, no view carries the URL any more, or the
        // drawable is null.
        if (adapter.gallery != null) {
            ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(url);
            if (imageView != null && d != null) {
                imageView.setImageDrawable(d);
                AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
                anim.setDuration(500);
                imageView.startAnimation(anim);
            }
        }
    }

}
