/*
 * Puts the icon loaded by ThemeInfoUpdater into the detail activity's themeImage, reaching the
 * activity through the updater and its loader. A null image leaves the view unchanged.
 */
package com.baidu.dx.personalize.common.module;

import android.graphics.drawable.Drawable;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class ThemeImageCallback implements DrawableLoadCallback {
    final ThemeInfoUpdater updater;

    ThemeImageCallback(ThemeInfoUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onDrawableLoaded(Drawable image, String url) {
        if (image != null) {
            updater.loader.activity.themeImage.setImageDrawable(image);
        }
    }
}
