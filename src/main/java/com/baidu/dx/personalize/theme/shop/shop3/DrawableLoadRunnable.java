/*
 * Background job that loads a preview drawable for a URL through LockListHelper. It caches the
 * drawable in the loader's drawableCache under that URL as a weak reference, then sends it to the
 * handler with what 0. Because the reference is weak, a later cache lookup may find the drawable
 * already collected.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.baidu.dx.personalize.lock.dxlock.LockListHelper;

import java.lang.ref.WeakReference;

class DrawableLoadRunnable implements Runnable {
    final AsyncImageLoader activity;
    private final String url;
    private final Handler handler;
    private final Context context;
    DrawableLoadRunnable(AsyncImageLoader asyncImageLoader, Context context, String url, Handler handler) {
        this.activity = asyncImageLoader;
        this.context = context;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Drawable d = LockListHelper.getPreviewIcon(context, url);
            activity.drawableCache.put(url, new WeakReference<Drawable>(d));
            // The message's obj carries the drawable, which may be null, to the handler's thread.
            Message message = handler.obtainMessage(0, d);
            handler.sendMessage(message);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
