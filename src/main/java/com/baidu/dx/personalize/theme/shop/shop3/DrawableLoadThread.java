/*
 * Thread that loads a drawable by URL and key through AsyncImageLoader, from local storage or the
 * network. On success it caches the drawable weakly under the URL and hands it to the handler with
 * what 0.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DrawableLoadThread extends Thread {
    private final Handler handler;
    private final String key;
    private final String url;
    final AsyncImageLoader activity;

    DrawableLoadThread(AsyncImageLoader asyncImageLoader, String url, String str, Handler handler) {
        this.activity = asyncImageLoader;
        this.url = url;
        this.key = str;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Drawable d = AsyncImageLoader.loadLocalOrRemoteDrawable(url, key);
            // A null result is neither cached nor sent, so the handler hears nothing for that URL.
            if (d != null) {
                activity.drawableCache.put(url,
                		new WeakReference<Drawable>(d));
                Message message = handler.obtainMessage(0, d);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
