/*
 * Shows an asynchronously loaded drawable in one item's image view only if the loaded URL still
 * equals the word's current imageUrl. Results for a URL that was changed or cleared since the
 * request are dropped.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;

class HotWordImageCallback implements DrawableLoadCallback {

    private final ImageView imageView;
    final HotWord hotWord;

    HotWordImageCallback(HotWord hotWord, ImageView image) {
        this.hotWord = hotWord;
        this.imageView = image;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imgUrl) {
        if (imgUrl.equals(hotWord.imageUrl)) {
            imageView.setImageDrawable(drawable);
        }
    }
}
