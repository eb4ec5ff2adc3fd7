package com.baidu.dx.personalize.wallpaper.myphone.mytheme.image;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成回调，key为加载时传入的url或路径
 */
public interface DrawableCallback {
    /**
     * ImageLoader calls this on the main thread. The drawable is null when the download or the
     * decode failed.
     */
    void onDrawableLoaded(Drawable drawable, String key);
}
