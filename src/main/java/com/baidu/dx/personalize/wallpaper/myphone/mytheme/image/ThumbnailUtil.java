package com.baidu.dx.personalize.wallpaper.myphone.mytheme.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.kitset.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 壁纸缩略图
 */
public class ThumbnailUtil {

    /** 缩略图宽度 */
    static final int THUMB_WIDTH = 160;

    /**
     * 由图片文件生成缩略图(jpg)，成功返回true
     */
    public static boolean createThumbnail(String srcPath, String thumbPath) {
        // Missing input gives false and writes no file.
        if (srcPath == null || thumbPath == null || !new File(srcPath).exists()) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        // When the bounds pass cannot read the file as an image, the sizes are not positive.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // This picks the largest power-of-two sample that keeps the width at least 160. For
        // example, 1440 wide gives sample 8, which decodes to 180 wide and is then scaled to 160.
        while (opts.outWidth / (sample * 2) >= THUMB_WIDTH) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            return false;
        }
        // Keeps the aspect ratio, for example 180x320 becomes 160x284. Math.max keeps the height
        // at least 1 and avoids dividing by zero.
        int height = Math.max(1, bitmap.getHeight() * THUMB_WIDTH / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, height, true);
        File file = new File(thumbPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality is 85. The stream is closed even if compress throws.
                return thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
