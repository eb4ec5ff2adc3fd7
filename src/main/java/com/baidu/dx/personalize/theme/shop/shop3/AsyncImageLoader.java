/*
 * Loads theme-shop images as Drawables, either synchronously through static helpers or
 * asynchronously by handing a task and a callback handler to a thread pool. Each instance loader
 * first looks in drawableCache, a map from URL or path to a WeakReference, and returns the
 * Drawable at once if the reference still holds one. On a miss it builds a handler around the
 * caller's callback, gives a background task this loader and that handler, and returns null. The
 * static helpers download to a local cache file when needed, decode with Drawable.createFromPath,
 * and delete files that fail to decode.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.theme.common.ThemeResourceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    /**
     * Thread pool used only by loadDrawableFromUrl; the other asynchronous loaders submit through
     * ExecutorUtils.executeCached instead.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Raw map from image URL or file path to a WeakReference to the Drawable. A key can stay after
     * its Drawable has been collected, so readers must check both the key and the referent. No
     * method in this class adds entries.
     */
    HashMap drawableCache = new HashMap();

	/**
	 * Returns the cached Drawable when its reference is still live. On a missing key, a null entry
	 * or a cleared reference, it queues a DrawableLoadThread, which also gets the category, on
	 * this loader's own pool and returns null.
	 */
	public Drawable loadDrawableFromUrl(final String imageUrl, final DrawableLoadCallback imageCallback, final String category){
        if (drawableCache.containsKey(imageUrl)) {
            WeakReference softReference = (WeakReference) drawableCache.get(imageUrl);
            Drawable drawable = null;
            if(softReference != null){
                drawable = (Drawable) softReference.get();
                if(drawable != null){
                    return drawable;
                }
            }
        }
        ImageLoadHandler handler = new ImageLoadHandler(this, imageCallback, imageUrl);
        DrawableLoadThread drawableLoadThread = new DrawableLoadThread(this, imageUrl, category, handler);
        executor.execute(drawableLoadThread);
        return null;
    }

    /**
     * 异步加载图片，直接回调
     */
    public Drawable loadDrawableAsync(final String imageUrl, final DrawableLoadCallback imageCallback) {
    	// Returns null without loading when either argument is null, since there is then no key to
    	// look up or no callback to hand the image to.
    	if (imageUrl == null || imageCallback == null) {
    		return null;
    	}
    	Drawable rtnDrawable = null;
    	try {
	        if (drawableCache.containsKey(imageUrl)) {
	            WeakReference softReference = (WeakReference) drawableCache.get(imageUrl);
	            Drawable drawable = null;
	            if(softReference != null){
	                drawable = (Drawable) softReference.get();
	                if(drawable != null){
	                    return drawable;
	                }
	            } else {
	            	// Unlike the other loaders, a key stored with a null reference ends the call
	            	// here: null is returned and no load is started.
	            	return null;
	            }
	        }
	        // 启动线程->回调的handle，模仿ANDROID的RUNNABLE->HANDLE 的机制
	        ImageLoadHandler handler = new ImageLoadHandler(this, imageCallback, imageUrl);
	        // No category is passed, unlike loadDrawableFromUrl.
	        DrawableLoadThread runnable = new DrawableLoadThread(this, imageUrl, null, handler);
	        ExecutorUtils.executeCached(runnable);
    	} catch (Exception e) {
    		// A failure while queueing is only printed, and the method then returns null just as
    		// it does after a successful submit.
    		e.printStackTrace();
    	}
    	return rtnDrawable;
	}

    /**
     * 异步加载图片，直接回调
     */
    public Drawable loadDrawableWithContext(Context context, final String imageUrl, final DrawableLoadCallback imageCallback) {
        // A cache hit returns at once; on a miss a ThemeIconLoadTask that also gets the Context
        // does the loading, and null is returned.
        if (drawableCache.containsKey(imageUrl)) {
            Drawable drawable = (Drawable) ((WeakReference) drawableCache.get(imageUrl)).get();
            if(drawable != null){
                return drawable;
            }
        }
        // 启动线程->回调的handle，模仿ANDROID的RUNNABLE->HANDLE 的机制
        ThemeIconLoadHandler handler = new ThemeIconLoadHandler(this, imageCallback, imageUrl);
        ThemeIconLoadTask runnable = new ThemeIconLoadTask(this, context, imageUrl, handler);
        ExecutorUtils.executeCached(runnable);
        return null;
    }

    /**
     * Keyed by local path rather than URL; a miss queues an ImageLoadTask with the category and
     * returns null.
     */
    public Drawable loadDrawableWithPath(final String path, final String category, final DrawableLoadCallback imageCallback) {
        if (drawableCache.containsKey(path)) {
            Drawable drawable = (Drawable) ((WeakReference) drawableCache.get(path)).get();
            if(drawable != null){
                return drawable;
            }
        }
        // 启动线程->回调的handle，模仿ANDROID的RUNNABLE->HANDLE 的机制
        ThemeImageLoadHandler handler = new ThemeImageLoadHandler(this, imageCallback, path);
        ImageLoadTask runnable = new ImageLoadTask(this, path, category, handler);
        ExecutorUtils.executeCached(runnable);
        return null;
    }

    /**
     * Same cache-then-queue flow for resource images: a miss queues a DrawableLoadRunnable that
     * gets the Context, and null is returned.
     */
    public Drawable loadDrawableWithResource(Context context, final String path, final DrawableLoadCallback imageCallback) {
        if (drawableCache.containsKey(path)) {
            Drawable drawable = (Drawable) ((WeakReference) drawableCache.get(path)).get();
            if(drawable != null){
                return drawable;
            }
        }
        // 启动线程->回调的handle，模仿ANDROID的RUNNABLE->HANDLE 的机制
        ThemePreviewLoadHandler handler = new ThemePreviewLoadHandler(this, imageCallback, path);
        DrawableLoadRunnable runnable = new DrawableLoadRunnable(this, context, path, handler);
        ExecutorUtils.executeCached(runnable);
        return null;
    }

    /**
     * 加载本地图片，直接返回对应的drawable
     */
    static Drawable decodeFileDrawable(String imagePath, String imageUrl) {
		File file = new File(imagePath);
    	// When the file is missing, ThemeResourceHelper is asked to prepare the theme's resources
    	// for imageUrl first; decoding is attempted either way.
    	if (!file.exists()) {
    		ThemeResourceHelper.prepareThemeResources(ThemeShopUtils.getContext(), imageUrl);
		}
		Drawable drawable = null;
        try {
        	drawable = Drawable.createFromPath(imagePath);
            if (drawable == null) {
                Log.e("AsyncImageLoader", "图片文件被损坏 null");
                // A file that will not decode is deleted, so the next call finds it missing and
                // prepares it afresh; this call still returns null.
                FileUtils.deleteFile(imagePath);
            }
		} catch (OutOfMemoryError e) {
            Log.e("AsyncImageLoader", "Out of memory", e);
            // Out of memory is logged and a collection is requested; the error does not propagate
            // and null is returned.
            System.gc();
		} catch (Exception e) {
            e.printStackTrace();
		} 
		return drawable;
    }

	/**
	 * 接受一个远程或本地的图片地址，返回相应的drawable
	 */
	public static Drawable loadLocalOrRemoteDrawable(String resourceURL, String savePath) {
		Drawable drawable = null;
		// Only values whose lowercase form starts with "http", so https as well, are downloaded;
		// anything else is used as a local path or a drawable: name.
		if (resourceURL != null
				&& resourceURL.toLowerCase().startsWith("http")) {
        	if (TextUtils.isEmpty(savePath)) {
        		// With no save path given, the file goes to the cache path ThemeShopUtils derives
        		// from the URL.
        		savePath = ThemeShopUtils.getLocalPath(resourceURL, ThemeShopUtils.CACHE_DIR);
        	}
            File file = new File(savePath);
            String parentPath = file.getParent();
            // Missing parent directories are created before the download writes the file.
            if (parentPath != null) {
                File dirFile = new File(parentPath);
                if(!dirFile.exists()) {
                	dirFile.mkdirs();
                }
            }
			// An existing file is reused without downloading; a failed download returns null.
			if (!file.exists()) {
				boolean flag = FileUtils
						.downloadFile(resourceURL, savePath);
				if (!flag)
					return drawable;
			}
		} else {
			savePath = resourceURL;
		}
		try {
			// A value such as drawable:shop_icon is loaded from the app's drawable resources by
			// the text after the last colon, here shop_icon.
			if(resourceURL != null && new StringBuilder(String.valueOf(resourceURL)).toString().startsWith("drawable:")){
				int lastColenIndex = resourceURL.lastIndexOf(":");
				drawable = getResourceDrawable(resourceURL.substring(lastColenIndex + 1));
			} else {
				drawable = Drawable.createFromPath(savePath);
			}
			if (drawable == null) {
                Log.e("AsyncImageLoader", "图片文件被损坏 null");
                // Deleting the broken file means the next call for an http URL downloads it again
                // instead of decoding the same bad cache file.
                FileUtils.deleteFile(savePath);
            }
		} catch (OutOfMemoryError e) {
            Log.e("AsyncImageLoader", "Out of memory", e);
            System.gc();
		} catch (Exception e) {
            e.printStackTrace();
		}
		return drawable;
	}

    /**
     * 从缓存目录加载图片地址对应的drawable，缓存不存在时先下载
     */
    public static Drawable loadCachedDrawable(String resourceURL) {
        Drawable drawable = null;
        // Despite its name, category holds the local cache file path derived from the URL; the
        // download runs only when that file is missing, and a failed download returns null.
        String category = ThemeShopUtils.getLocalPath(resourceURL, ThemeShopUtils.CACHE_DIR);
        File dirFile = new File(category);
        if (!dirFile.exists()) {
            boolean flag = ThemeShopUtils
                    .downloadImage(resourceURL, category);
            if (!flag)
                return drawable;
        }
        try {
            drawable = Drawable.createFromPath(category);
            if (drawable == null) {
                Log.e("AsyncImageLoader", "图片文件被损坏 null");
                FileUtils.deleteFile(category);
            }
        } catch (OutOfMemoryError e) {
            Log.e("AsyncImageLoader", "Out of memory", e);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

	/**
	 * True as soon as the key exists, even if its Drawable has been collected; getCacheReference
	 * lets a caller check the referent.
	 */
	public boolean isCached(String imageUrl){
		return drawableCache.containsKey(imageUrl);
	}
	
	/**
	 * Returns the stored WeakReference or null; callers must still call get() and handle a cleared
	 * reference.
	 */
	public WeakReference getCacheReference(String imageUrl) {
		return (WeakReference) drawableCache.get(imageUrl);
	}

	/**
	 * 加载展示的图片，取drawable文件夹下指定的图片
	 */
	public static Drawable getResourceDrawable(String drawableName) {
		try {
			Context context = ThemeShopUtils.getContext();
			// Without a shop context there are no resources to read, so null is returned.
			if (context == null) {
				return null;
			}
			Resources res = context.getResources();
			// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
			// Resources.NotFoundException, which is caught so the method returns null.
			int resId = res.getIdentifier(drawableName, "drawable", context.getPackageName());
			return res.getDrawable(resId);
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
