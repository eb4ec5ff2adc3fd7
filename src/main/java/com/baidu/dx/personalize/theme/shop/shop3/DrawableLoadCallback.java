/*
 * Receives a loaded drawable together with the image URL or key it was requested for.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * AsyncImageLoader回调接口
 */
public interface DrawableLoadCallback {
    public void onDrawableLoaded(Drawable drawable, String imageUrl);
}
