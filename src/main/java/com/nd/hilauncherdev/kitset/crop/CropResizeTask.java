/*
 * Writes the temporary wallpaper for the current screen: clears sdCacheDir, picks a target
 * screenHeight tall and one screen wide, or two in rolling mode, and saves the bitmap as is or a
 * copy stretched to that size.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

class CropResizeTask implements Runnable {

    final CropImageActivity activity;
    private final Bitmap bitmap;

    CropResizeTask(CropImageActivity cropimageactivity, Bitmap bitmap1) {
        activity = cropimageactivity;
        bitmap = bitmap1;
    }

    @Override
    public void run() {
        Bitmap finalbitmap = null;
        try {
            CropImageActivity.deleteTempFile(CropImageActivity.sdCacheDir);
            int targetWidth = 0;
            // E.g. a 720-wide screen gives a 1440-wide target when rolling.
            if (activity.wallpaperRolling) {
                targetWidth = 2 * activity.screenWidth;
            } else {
                targetWidth = activity.screenWidth;
            }
            //上层已经处理好截图，这里只要存下就可以了
            if (bitmap.getWidth() == targetWidth && bitmap.getHeight() == activity.screenHeight) {
                activity.saveTempWallpaper(bitmap);
            } else {
                //壁纸尺寸不一致，再次从bitmap弄一个适合的出来
                finalbitmap = Bitmap.createBitmap(targetWidth, activity.screenHeight, android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(finalbitmap);
                // A null source rect stretches the whole bitmap into the target, so the aspect
                // ratio is not kept.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, targetWidth, activity.screenHeight), null);
                activity.saveTempWallpaper(finalbitmap);
            }
        } catch (Exception exception) {
            Log.e("CropImageActivity", exception.toString());
            return;
        }

    }
}
