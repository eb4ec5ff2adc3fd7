/*
 * Runs on a worker thread. It decodes the image for a URL and local path through AsyncImageLoader,
 * caches a weak reference to it under the URL, and posts it to the handler as message obj with
 * what 0.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageLoadTask implements Runnable {

    final AsyncImageLoader loader;
    private final String imageUrl;
    private final String localPath;
    private final Handler handler;

    ImageLoadTask(AsyncImageLoader loader, String imageUrl, String localPath,
                  Handler handler) {
        super();
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            Drawable drawable = AsyncImageLoader.decodeFileDrawable(imageUrl, localPath);
            loader.drawableCache.put(imageUrl, new WeakReference<>(drawable));
            Message message = handler.obtainMessage(0, drawable);
            handler.sendMessage(message);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

}
