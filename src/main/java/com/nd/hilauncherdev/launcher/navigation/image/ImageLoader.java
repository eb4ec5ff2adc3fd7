/*
 * Loads navigation images by URL through a weak in-memory map and a file cache under cacheDir.
 * loadImage returns a live cached bitmap at once; otherwise it returns null and schedules a
 * LoadTask. That task runs decodeFromDisk, stores a weak reference in cache and posts the bitmap
 * to a LoadHandler, which calls the ImageCallback. One lazily created instance owns the map.
 */
package com.nd.hilauncherdev.launcher.navigation.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.ShopFileUtil;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageLoader {

    public static final String cacheDir = LauncherApp.getBaseDir() + File.separator + "Navigation";
    private static ImageLoader instance;
    /**
     * Weak references let bitmaps be reclaimed when unused; a cleared entry only makes the next
     * loadImage decode again.
     */
    HashMap /* <String, WeakReference<Bitmap>> */ cache = new HashMap();

    private ImageLoader() {
        ensureDirectory(cacheDir);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 根据url异步加载对应图片到内存
     */
    public Bitmap loadImage(final String imageUrl, final ImageCallback imageCallback) {

        // Null arguments return null with no load scheduled, so no callback ever fires for them.
        if (imageUrl == null || imageCallback == null) {
            return null;
        }

        try {
            // If the bitmap is in the cache, return it
            WeakReference weakReference;
            Bitmap bitmap;
            if (cache.containsKey(imageUrl)) {
                weakReference = (WeakReference) cache.get(imageUrl);
                if (weakReference == null) {
                    return null;
                }
                // A collected bitmap, or a failed decode stored as null, falls through to a fresh
                // load.
                bitmap = (Bitmap) weakReference.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }

            // The handler binds to the calling thread's Looper, so loadImage must be called from a
            // Looper thread, and the callback runs there.
            final Handler handler = new LoadHandler(this, imageCallback, imageUrl);
            ExecutorUtils.executeCached(new LoadTask(this, imageUrl, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Bitmap decodeFromDisk(final String stringUrl) {
        Bitmap bm = null;
        if (stringUrl == null || stringUrl.trim().equals("")) {
            return null;
        }
        String path = ThemeShopUtils.getLocalPath(stringUrl,
                cacheDir + File.separator);
        if (new File(path).exists() || ThemeShopUtils.downloadIfAbsent(stringUrl, path)) {
            try {
                Options options = new Options();
                options.inScaled = true;
                // Files are assumed to be density 240 and are scaled to the screen, so an image
                // 100 pixels wide decodes 200 pixels wide on a 480 dpi display.
                options.inDensity = 240;
                options.inTargetDensity = AppContextHolder.getAppContext().getResources()
                        .getDisplayMetrics().densityDpi;
                bm = BitmapFactory.decodeFile(path, options);
                // A file that fails to decode is deleted, so a later call downloads it again.
                if (bm == null) {
                    Log.e("AsyncImageLoader", "图片文件被损坏 null");
                    // 删除磁盘上可能已存在的图片
                    ShopFileUtil.deleteFile(path);
                }
            } catch (OutOfMemoryError e) {
                Log.e("AsyncImageLoader", "Out of memory", e);
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    private void ensureDirectory(String directory) {
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
