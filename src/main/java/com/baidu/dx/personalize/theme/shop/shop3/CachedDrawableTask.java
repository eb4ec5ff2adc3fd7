/*
 * Loads the drawable for one key, records it in the loader's cache and passes it to the handler as
 * a message with what 0.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.WeakReference;

class CachedDrawableTask implements Runnable {
    final AsyncImageLoader loader;
    private final Handler handler;
    private final String key;

    CachedDrawableTask(AsyncImageLoader asyncImageLoader, String str, Handler handler2) {
        loader = asyncImageLoader;
        key = str;
        handler = handler2;
    }

    public void run() {
        try {
            Drawable load = AsyncImageLoader.loadCachedDrawable(key);
            // A weak reference lets the drawable be collected once nothing else references it.
            loader.drawableCache.put(key, new WeakReference(load));
            handler.sendMessage(handler.obtainMessage(0, load));
        } catch (ArrayIndexOutOfBoundsException e) {
            // On this exception no message is sent.
            e.printStackTrace();
        }
    }
}
