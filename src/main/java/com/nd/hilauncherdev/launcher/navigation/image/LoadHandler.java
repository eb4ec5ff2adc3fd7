/*
 * Delivers a finished load on the Looper thread that created it, passing message.obj (null when
 * decoding failed) and the stored URL to the callback.
 */
package com.nd.hilauncherdev.launcher.navigation.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
    final ImageLoader owner;
    private final String url;
    private final ImageCallback callback;

    LoadHandler(ImageLoader loader, ImageCallback callback, String url) {
        owner = loader;
        this.callback = callback;
        this.url = url;
    }
    @Override
    public void handleMessage(Message message) {
        callback.onImageLoaded((Bitmap) message.obj, url);
    }
}
