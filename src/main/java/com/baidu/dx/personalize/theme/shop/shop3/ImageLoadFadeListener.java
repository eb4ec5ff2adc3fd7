/*
 * Fades a freshly loaded theme icon into the list row that is still waiting for it. The row's
 * image view is found by its URL tag. If a recycled row has since been tagged with another URL,
 * the lookup returns null and the drawable is dropped. A surviving view fades from 70% to full
 * opacity over 500 ms.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

class ImageLoadFadeListener implements DrawableLoadCallback {
    final ThemeShopV2ForRankingView rankingView;
    private final ListView listView;

    ImageLoadFadeListener(ThemeShopV2ForRankingView rankingView, ListView listView) {
        this.rankingView = rankingView;
        this.listView = listView;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String str) {
        // A null list means there is nowhere to look, so the result is ignored.
        if (this.listView != null) {
            // Image views are tagged with their icon URL.
            ImageView imageView = (ImageView) this.listView.findViewWithTag(str);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
                alphaAnimation.setDuration(500);
                imageView.startAnimation(alphaAnimation);
            }
        }
    }
}
