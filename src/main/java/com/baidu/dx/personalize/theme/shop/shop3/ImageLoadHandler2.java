/*
 * Delivers a drawable from ImageLoadThread to its ImageLoadedCallback, with message.obj cast to
 * Drawable and the stored key. This runs on the thread whose Looper the handler was built on, so
 * it must be created on a Looper thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler2 extends Handler {

    final AsyncImageLoader2 loader;
    private final ImageLoadedCallback callback;
    private final String key;

    ImageLoadHandler2(AsyncImageLoader2 loader, ImageLoadedCallback callback,
                      String key) {
        super();
        this.loader = loader;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void handleMessage(Message message) {
        callback.onDrawableLoaded((Drawable) message.obj, key);
    }

}
