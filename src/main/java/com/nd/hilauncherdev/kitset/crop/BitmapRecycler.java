package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

/**
 * 换图时回收旧位图
 */
interface BitmapRecycler {
    /**
     * Called with the bitmap that is being replaced, so the implementer can free it.
     */
    void recycle(Bitmap bitmap);
}
