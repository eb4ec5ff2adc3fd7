package com.baidu.dx.personalize.wallpaper.myphone.mytheme.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.AppConfig;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载：缓存命中时直接返回图片，否则在后台加载(网络图片先下载到缓存目录)，
 * 加载完成后在主线程回调并返回null。
 */
public class ImageLoader {

    /**
     * All loaders share three worker threads, and extra requests wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * Soft references let the VM reclaim drawables under memory pressure. A cleared entry is
     * decoded again on the next request.
     */
    private final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * With no Context and no limits, the image is decoded at full size.
     */
    public Drawable loadDrawable(String key, DrawableCallback callback) {
        return load(null, key, callback, 0, 0);
    }

    /**
     * 按最大高宽缩小解码
     */
    public Drawable loadDrawable(Context context, String key, DrawableCallback callback, int maxHeight, int maxWidth) {
        return load(context, key, callback, maxHeight, maxWidth);
    }

    private Drawable load(final Context context, final String key, final DrawableCallback callback,
                          final int maxHeight, final int maxWidth) {
        // A null key starts no load, and the callback is never called.
        if (key == null) {
            return null;
        }
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(key);
            // A cache hit returns synchronously and does not call the callback.
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = decode(context, key, maxHeight, maxWidth);
                if (drawable != null) {
                    synchronized (cache) {
                        cache.put(key, new SoftReference<Drawable>(drawable));
                    }
                }
                // The callback also runs with a null drawable when loading failed.
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDrawableLoaded(drawable, key);
                        }
                    });
                }
            }
        });
        // null means the result is pending and will arrive through the callback.
        return null;
    }

    static Drawable decode(Context context, String key, int maxHeight, int maxWidth) {
        String path = key;
        // Only http(s) keys are downloaded; any other key is a local path. A file already in
        // CACHE_DIR is reused without fetching it again.
        if (key.startsWith("http://") || key.startsWith("https://")) {
            path = HttpUtil.getSavePath(key, AppConfig.CACHE_DIR);
            if (!new File(path).exists() && !HttpUtil.download(key, path)) {
                return null;
            }
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Downscaling applies only when both limits are positive.
            if (maxHeight > 0 && maxWidth > 0) {
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int sample = 1;
                // For example, 1080x1920 with limits 480x800 gives sample 2 (540 >= 480, then 270
                // and 480 are both below), so it decodes at 540x960.
                while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
                    sample *= 2;
                }
                // Use fresh options, because the bounds-only pass set inJustDecodeBounds.
                opts = new BitmapFactory.Options();
                opts.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                return null;
            }
            return context == null ? new BitmapDrawable(bitmap) : new BitmapDrawable(context.getResources(), bitmap);
        } catch (OutOfMemoryError e) {
            Log.e("ImageLoader", "Out of memory", e);
            return null;
        }
    }

    /**
     * 清空缓存
     */
    public void clear() {
        synchronized (cache) {
            for (SoftReference<Drawable> ref : cache.values()) {
                Drawable d = ref.get();
                if (d != null) {
                    // Detaching callbacks stops cached drawables from holding on to views after
                    // the clear.
                    d.setCallback(null);
                }
            }
            cache.clear();
        }
    }
}
