package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

/*
 * ================================================================
 * 说明  ： 裁剪视图中显示的图片, 宽高取自图片本身(无图片时为0)
 * ================================================================
 */
class ImageMatrix {
    private Bitmap bitmap;

    ImageMatrix(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    int getWidth() {
        // Zero on null lets callers ask for a size without first checking that a bitmap is set.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
