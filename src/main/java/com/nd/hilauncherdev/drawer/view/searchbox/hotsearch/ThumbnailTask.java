/*
 * A Runnable queued once per loadThumbnail call that misses the cache. It picks a source by mode
 * and calls into the loader. When caching is on, it stores a non-null result in the loader's
 * softCache. It then posts the bitmap to the handler as message 1101, so the listener runs on the
 * handler's thread. A null bitmap ends the task silently.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.lang.ref.SoftReference;

/**
 * 缓存Task
 *
 */
class ThumbnailTask implements Runnable {

    private final Context context;

    /**
     * 100 small web image, 101 contact photo, 102 large web image; any other value loads nothing.
     */
    private final int mode;

    final ThumbnailLoader loader;

    private final String path;

    private final boolean cacheEnabled;

    private final Handler handler;

    ThumbnailTask(ThumbnailLoader ttlBitmapLoader, int mode, Context context, String path, boolean cache, Handler handler) {
        super();
        this.loader = ttlBitmapLoader;
        this.mode = mode;
        this.context = context;
        this.path = path;
        this.cacheEnabled = cache;
        this.handler = handler;
    }

    // 图片加载、获取线程
    public void run() {

        Bitmap bitmap = null;

        switch (mode) {
            case 101: // 联系人头像
                bitmap = loader.loadContactPhoto(context, path);
                break;
            case 102: // 网络大图
                // A file already in thumbDir is decoded instead of downloaded. Modes 100 and 102
                // build the same file name, so whichever size was saved first is the one reused.
                String filePath = ThumbnailLoader.thumbDir + "/" + FileUtils.toFileName(path, true);
                if (loader.fileExists(filePath)) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                } else {
                    bitmap = loader.downloadOnlineThumb(context, path);
                }
                break;
            case 100: // 网络小图
                String filePathA = ThumbnailLoader.thumbDir + "/" + FileUtils.toFileName(path, true);
                if (loader.fileExists(filePathA)) {
                    bitmap = BitmapFactory.decodeFile(filePathA);
                } else {
                    bitmap = loader.downloadSmallThumb(context, path);
                }
                break;
            default:
                break;
        }

        // Failed loads and unknown modes send nothing, so the listener never hears about them.
        if (bitmap != null) {

            if (cacheEnabled) {
                SoftReference softBitmap = new SoftReference(bitmap);
                // Written from the pool thread into the map that loadThumbnail reads on the
                // caller's thread.
                loader.softCache.put(path, softBitmap);
            }

            // 1101: 图片加载成功
            Message msg = handler.obtainMessage(1101, bitmap);
            handler.sendMessage(msg);
        }
    }
}
