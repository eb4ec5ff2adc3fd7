package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a thumbnail has been loaded (bitmap null on failure).
 */
public interface IconLoadListener {

    /**
     * Check bitmap for null before using it. path comes with it.
     */
    void onIconLoaded(Bitmap bitmap, String path);
}
