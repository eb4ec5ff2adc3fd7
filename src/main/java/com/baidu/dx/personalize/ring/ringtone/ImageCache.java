package com.baidu.dx.personalize.ring.ringtone;

import android.graphics.drawable.Drawable;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;

/**
 * 铃声分类封面的缓存加载：命中缓存直接返回，否则后台加载后回调并返回null
 */
public class ImageCache {

    private final ImageLoader loader = new ImageLoader();

    public Drawable loadDrawable(String key, final CoverLoadCallback callback) {
        // Adapts the callback to the loader's own; returns the cached drawable, or null while
        // loading.
        return loader.loadDrawable(key, callback::onDrawableLoaded);
    }
}
