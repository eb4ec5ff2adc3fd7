package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 显示中的位图与其旋转角度 (90 的倍数); 宽高按旋转后计算
 */
class BitmapHolder {

    private Bitmap bitmap;
    private int rotation;

    BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    int getRotation() {
        return rotation;
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    private boolean isOrientationChanged() {
        // Odd quarter turns swap width and height: 90, 270 and -90 do, while 0 and 180 don't. A
        // value such as 45 counts as unrotated.
        return (rotation / 90) % 2 != 0;
    }

    int getWidth() {
        // Without a bitmap the size is 0 by 0.
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /** 绕中心旋转后移回原点 */
    Matrix getBaseMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            // Integer halves, so an odd size puts the centre half a pixel off.
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            // Moves the rotated centre to the middle of the rotated size. Example: a 100x50 bitmap
            // at 90 has its centre (50,25) moved to the origin. After rotation it is moved to
            // (25,50), so the image fills 0..50 by 0..100.
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}
