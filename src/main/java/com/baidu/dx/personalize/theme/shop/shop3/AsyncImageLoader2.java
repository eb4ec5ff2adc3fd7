/*
 * Loads drawables off the main thread and returns them through ImageLoadedCallback. Weak
 * references to results are kept so that a drawable still in use comes back at once. On a miss,
 * loadDrawable starts an ImageLoadThread, which calls decodeDrawable, stores the result in cache
 * and posts it to an ImageLoadHandler2 that invokes the callback. A key is a package@resourceId
 * pair, an http(s) URL or a local file path.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AsyncImageLoader2 {
    /**
     * Maps each key to a WeakReference of its drawable. Entries, including references to null
     * results, stay until clearCache.
     */
    HashMap cache = new HashMap<>();

    public Drawable loadDrawable(String key, ImageLoadedCallback callback) {
        if (cache.containsKey(key)) {
            WeakReference ref = (WeakReference) cache.get(key);
            Drawable d = (Drawable) ref.get();
            if (d != null) {
                return d;
            }
        }
        // The drawable is not cached or has been collected, so each call starts its own thread,
        // and repeated requests for one key load it repeatedly. The caller gets null now and the
        // drawable later through the callback.
        ImageLoadHandler2 handler = new ImageLoadHandler2(this, callback, key);
        ImageLoadThread thread = new ImageLoadThread(this, key, handler);
        thread.start();
        return null;
    }

    /**
     * 解码Drawable
     *
     * @param path key
     * @return Drawable
     */
    public static Drawable decodeDrawable(String path) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(path)) {
            String[] itemPath = path.split("@");
            // Example: "com.example@2131" splits into package com.example and resource id 2131. A
            // non-numeric id parses to 0, and the whole key is then treated as a path.
            if (itemPath.length == 2) {
                String pkgName = itemPath[0];
                int resId = StringUtils.parseInt(itemPath[1], 0);

                if (resId != 0) {
                    try {
                        if (!TextUtils.isEmpty(pkgName)) {
                            Context otherPkgContext = LauncherApp.getContext().createPackageContext(pkgName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                            drawable = otherPkgContext.getResources().getDrawable(resId);
                        }

                        // Returns here even when the drawable is null, so a package key never
                        // falls back to loading a file.
                        return drawable;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return drawable;
                    }
                }
            }

            String localPath = path;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // A remote image is read from its cache file and is downloaded there first if the
                // file is missing.
                localPath = ThemeShopUtils.getCacheFilePath(path, ThemeShopUtils.CACHE_DIR);
            }

            File imageFile = new File(localPath);
            if (imageFile.exists() || ThemeShopUtils.downloadImage(path, localPath)) {
                try {
                    drawable = Drawable.createFromPath(localPath);
                } catch (OutOfMemoryError outofmemoryerror) {
                    Log.e("AsyncImageLoaderDetail", "Out of memory", outofmemoryerror);
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return drawable;
    }

    public void clearCache() {
        if (cache != null) {
            for (Object value : cache.values()) {
                WeakReference<?> weakReference = (WeakReference<?>) value;
                Drawable drawable = (Drawable) weakReference.get();
                if (drawable != null) {
                    // Detaches each live drawable from its callback before the map is emptied.
                    drawable.setCallback(null);
                }
            }

            cache.clear();
        }
    }

}
