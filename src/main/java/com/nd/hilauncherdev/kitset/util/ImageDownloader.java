package com.nd.hilauncherdev.kitset.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.io.File;
import java.net.URL;

/**
 * 壁纸与图片目录, 图片下载
 */
public class ImageDownloader {

    public static String getImageDir() {
        return FileUtils.getDirPath(AppContextHolder.BASE_DIR + "wallpaper/");
    }

    public static String getWallpaperDir() {
        return getImageDir();
    }

    public static String getImagesDir() {
        return FileUtils.getDirPath(AppContextHolder.BASE_DIR + "wallpaper/images/");
    }

    public static String getExtrasDir() {
        return FileUtils.getDirPath(AppContextHolder.BASE_DIR + "wallpaper/extras/");
    }

    public static String getCachePath() {
        return FileUtils.getDirPath(AppContextHolder.BASE_DIR + "wallpaper/.cache/");
    }

    /**
     * Returns false for a null path or an undecodable file; the decoding is done in
     * KitUtil.setWallpaper.
     */
    public static boolean setWallpaper(Context context, String path) {
        return KitUtil.setWallpaper(context, path);
    }

    /** 当前动态壁纸是否为 pkg/name */
    public static boolean isComponentActive(Context context, String name, String pkg) {
        // getWallpaperInfo is null while a static image wallpaper is set, so that case yields
        // false rather than a null dereference.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && pkg.equals(info.getPackageName()) && name.equals(info.getServiceName());
    }

    /** 一屏壁纸的宽高(竖屏) */
    public static int[] computeTargetSize(int screenWidth, int screenHeight) {
        // Orientation-independent: a landscape 1920x1080 screen and a portrait one both give
        // {1080, 1920}.
        int w = Math.min(screenWidth, screenHeight);
        int h = Math.max(screenWidth, screenHeight);
        return new int[]{w, h};
    }

    /** 下载图片并缩到 width*height 之内存为 dir/fileName (为空时由地址生成) */
    public static boolean downloadThumb(URL url, int width, int height, String fileName, String dir) {
        if (StringUtils.isEmpty(fileName)) {
            fileName = FileUtils.toFileName(url.toString(), true);
        }
        // fileName may contain no directory part; dir is passed through FileUtils.getDirPath
        // before the file is placed in it.
        File target = new File(FileUtils.getDirPath(dir), fileName);
        String tmp = target.getAbsolutePath() + ".dl";
        if (!FileUtils.downloadFile(url.toString(), tmp)) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(tmp);
        // The ".dl" temp file is deleted right after decoding, whether or not decoding worked, so
        // failed downloads leave nothing behind.
        new File(tmp).delete();
        if (bitmap == null) {
            return false;
        }
        // Capped at 1, so small images are never enlarged. Example: 2000x1000 into 480x800 gives
        // min(0.24, 0.8) = 0.24, so the result is 480x240.
        float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
        Bitmap scaled = BitmapUtils2.scaleBitmap(bitmap, scale);
        return BitmapUtils2.saveBitmap(scaled, target.getAbsolutePath());
    }
}
