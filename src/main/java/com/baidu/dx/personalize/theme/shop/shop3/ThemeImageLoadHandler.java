/*
 * Calls its DrawableLoadCallback with message.obj cast to Drawable and the stored key, on the
 * thread whose Looper it was created on. The message's what is ignored.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ThemeImageLoadHandler extends Handler {

    final AsyncImageLoader loader;
    private final DrawableLoadCallback callback;
    private final String key;

    ThemeImageLoadHandler(AsyncImageLoader loader, DrawableLoadCallback callback,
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
