/*
 * Worker task that loads a theme by key from ThemeRegistry and takes its default drawable. It
 * caches a weak reference to the drawable in the loader under the key and posts it to the handler
 * as message obj with what 0.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;

import java.lang.ref.WeakReference;

class ThemeIconLoadTask implements Runnable {

    final AsyncImageLoader loader;
    private final Context context;
    private final String key;
    private final Handler handler;

    ThemeIconLoadTask(AsyncImageLoader loader, Context context, String key,
                      Handler handler) {
        super();
        this.loader = loader;
        this.context = context;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ApkTheme theme = ThemeRegistry.getTheme(context, key, false, false);
            // An unknown theme sends no message, so the callback is never called for that key.
            if (theme != null) {
                Drawable drawable = theme.loadDefaultDrawable(false);
                loader.drawableCache.put(key, new WeakReference<>(drawable));
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

}
