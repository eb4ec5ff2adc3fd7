/*
 * Background thread started by AsyncImageLoader2.loadDrawable for a single key. It decodes the
 * drawable, caches a weak reference to it even when it is null, then posts it to the handler.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageLoadThread extends Thread {

    final AsyncImageLoader2 loader;
    private final String key;
    private final Handler handler;

    ImageLoadThread(AsyncImageLoader2 loader, String key, Handler handler) {
        super();
        this.loader = loader;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = AsyncImageLoader2.decodeDrawable(key);
        loader.cache.put(key, new WeakReference<>(drawable));
        Message msg = handler.obtainMessage(0, drawable);
        handler.sendMessage(msg);
    }

}
