package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 待裁剪的一张图片文件, 按大小限制解码
 */
class CropSelection {

    private final String path;

    CropSelection(String path) {
        this.path = path;
    }

    /**
     * 解码图片: 短边不小于 minSideLength (-1 不限) 且像素数不超过 maxPixels 的最大取样
     */
    Bitmap getCroppedBitmap(int minSideLength, int maxPixels) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // A missing or undecodable file yields null before any pixels are decoded.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        // Doubles the sample while the image is still over maxPixels and halving keeps the short
        // side at least minSideLength. For example, 4000x3000 with maxPixels 3,000,000 stops at
        // sample 2, giving 3,000,000 pixels.
        int sample = 1;
        while (true) {
            int w = opts.outWidth / (sample * 2);
            int h = opts.outHeight / (sample * 2);
            long pixels = (long) opts.outWidth * opts.outHeight / ((long) sample * sample);
            boolean tooBig = pixels > maxPixels;
            boolean halfStillLargeEnough = minSideLength == -1 || Math.min(w, h) >= minSideLength;
            if (tooBig && halfStillLargeEnough && w > 0 && h > 0) {
                sample *= 2;
            } else {
                break;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
