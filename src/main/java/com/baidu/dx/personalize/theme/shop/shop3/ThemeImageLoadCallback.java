/*
 * Shows a finished image load in the daily list by finding the image view tagged with the loaded
 * URL.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

class ThemeImageLoadCallback implements DrawableLoadCallback {
    final ThemeShopV6ForDailyRecomment recomment;
    private final ListView listView;

    ThemeImageLoadCallback(ThemeShopV6ForDailyRecomment recomment, ListView listView) {
        this.recomment = recomment;
        this.listView = listView;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String str) {
        if (listView != null) {
            ImageView imageView = (ImageView) listView.findViewWithTag(str);
            // A view no longer in the list or a null drawable leaves the list unchanged.
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
