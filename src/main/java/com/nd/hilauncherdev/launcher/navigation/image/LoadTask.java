/*
 * Runs on an executor thread: decodes the URL's image through the owning loader and records a weak
 * reference in its cache even when the result is null. It then posts the bitmap through the
 * handler to the callback.
 */
package com.nd.hilauncherdev.launcher.navigation.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoadTask implements Runnable {
    final ImageLoader owner;
    private final String url;
    private final Handler handler;

    LoadTask(ImageLoader loader, String url, Handler handler) {
        owner = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = owner.decodeFromDisk(url);
            owner.cache.put(url, new WeakReference(bitmap));
            final Message message = handler.obtainMessage(0, bitmap);
            handler.sendMessage(message);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }
}
