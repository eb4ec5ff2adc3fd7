package com.nd.hilauncherdev.kitset.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * 壁纸设置与动态壁纸组件名
 */
public class KitUtil {

    public static final String LIVE_WALLPAPER_PACKAGE = "com.baidu.hilivewallpaper";

    public static final String LIVE_WALLPAPER_NAME = "com.baidu.hilivewallpaper.core.LiveWallPaperService";

    /** 把图片文件设为壁纸 */
    public static boolean setWallpaper(Context context, String path) {
        // A null path is treated like an unreadable file, and both return false.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs after setBitmap returns or throws, so the decoded bitmap is freed on both
            // paths.
            bitmap.recycle();
        }
    }

    /** 资源图设为壁纸; suggestSize 时按屏幕建议壁纸尺寸为两屏宽 */
    public static boolean setWallpaperResource(Context context, int resId, boolean suggestSize) {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            if (suggestSize) {
                // The first entry is doubled, e.g. {1080, 1920} suggests 2160x1920 so the
                // wallpaper can scroll across screens.
                int[] size = DeviceUtil.getDisplaySize(context);
                wm.suggestDesiredDimensions(size[0] * 2, size[1]);
            }
            wm.setResource(resId);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
