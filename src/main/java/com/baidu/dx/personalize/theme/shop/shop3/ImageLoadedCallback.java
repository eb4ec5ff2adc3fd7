/*
 * Called on the handler's thread with the drawable decoded for a key and that key.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * AsyncImageLoader2回调接口
 */
public interface ImageLoadedCallback {
    public void onDrawableLoaded(Drawable drawable, String imageUrl);
}
