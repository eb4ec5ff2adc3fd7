/*
 * Fetches carousel images into a local cache directory and decodes them with density scaling.
 * decodeBitmapFile works synchronously and serves both the list preload and ImageLoadTask.
 * loadBitmap returns a still-live cached bitmap at once; otherwise it returns null and schedules
 * ImageLoadTask on the cached executor, which fills bitmapCache and reports through
 * ImageLoadHandler. The cache holds weak references, so entries stay while their bitmaps may be
 * collected.
 */
package com.nd.hilauncherdev.widget.carousel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * 轮播系统位图解码
 */
public class ImageLoader {
	
	public static final String cacheDir = LauncherApp.getBaseDir() + File.separator + "Carousel";

	/**
	 * Maps a URL to a WeakReference of its Bitmap; ImageLoadTask writes to it from executor
	 * threads.
	 */
	HashMap bitmapCache = new HashMap();
	
	private static ImageLoader instance;
	
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}
	
	private ImageLoader() {
		// The directory is created once, when the singleton is first built.
		ensureDirectory(cacheDir);
	}

	/**
	 * 异步加载位图，已缓存时直接返回
	 */
	public Bitmap loadBitmap(String url, ImageCallback imageCallback) {
        try {
            if (url == null || imageCallback == null) {
                return null;
            }

            if (bitmapCache.containsKey(url)) {
                WeakReference weakReference = (WeakReference) bitmapCache
                        .get(url);
                // A key mapped to null returns null without scheduling a load.
                if (weakReference == null) {
                    return null;
                }
                Bitmap bitmap;
                if ((bitmap = (Bitmap) weakReference.get()) != null) {
                    return bitmap;
                }
            }

            Handler handler = new ImageLoadHandler(this, imageCallback, url);
            ExecutorUtils.executeCached(new ImageLoadTask(this, url, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }

		// Null here means the bitmap will arrive later through the callback, or never when an
		// argument was null.
		return null;
	}

	/**
	 * 通过url解码出Bitmap
	 */
	public Bitmap decodeBitmapFile(String url) {
		Bitmap bitmap = null;
		if(url != null && !url.trim().equals("")) {
			String localPath = ThemeShopUtils.getLocalPath(url, cacheDir + File.separator);
			File fd = new File(localPath);
			// An existing cached file is reused without download; otherwise downloadFile must
			// succeed before decoding.
			if (fd.exists() || ThemeShopUtils.downloadFile(url, localPath)) {
				try{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inScaled = true;
					// Files are treated as 240 dpi and scaled to the screen: a 480x240 image
					// decodes to 960x480 on a 480 dpi screen and to 320x160 on a 160 dpi screen.
					opts.inDensity = 240;
					opts.inTargetDensity = AppContextHolder.getContext().getResources().getDisplayMetrics().densityDpi;
					bitmap = BitmapFactory.decodeFile(localPath, opts);
	                if(bitmap == null){
	                    Log.e("AsyncImageLoader", "图片文件被损坏 null");
	                    // Deleting an undecodable file makes the next call download it again.
	                    ShopFileUtil.deleteFile(localPath);
	                }
				}catch (OutOfMemoryError e) {
					Log.e("AsyncImageLoader", "Out of memory", e);
			        // After running out of memory the method returns null.
			        System.gc();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return bitmap;
	}
	
	/**
	 * 创建目标文件夹
	 */
	private void ensureDirectory(String path) {
		try {
			File dirToCreate = new File(path);
			if(!dirToCreate.exists()){
				dirToCreate.mkdirs(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
