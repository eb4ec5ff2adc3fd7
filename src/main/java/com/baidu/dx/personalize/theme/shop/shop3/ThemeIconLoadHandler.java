/*
 * Calls its DrawableLoadCallback with message.obj cast to Drawable and the key it was built with.
 * This happens on the thread owning its Looper, and the message's what is ignored.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ThemeIconLoadHandler extends Handler {

    final AsyncImageLoader loader;
    private final DrawableLoadCallback callback;
    private final String key;

    ThemeIconLoadHandler(AsyncImageLoader loader, DrawableLoadCallback callback,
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
