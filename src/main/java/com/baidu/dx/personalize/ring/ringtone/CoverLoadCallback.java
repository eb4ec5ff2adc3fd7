package com.baidu.dx.personalize.ring.ringtone;

import android.graphics.drawable.Drawable;

/**
 * 分类封面加载完成回调，tag为加载时的key
 */
public interface CoverLoadCallback {
    /**
     * tag is the key the load was started with, so the receiver can check that its view still
     * wants this cover.
     */
    void onDrawableLoaded(Drawable drawable, String tag);
}
