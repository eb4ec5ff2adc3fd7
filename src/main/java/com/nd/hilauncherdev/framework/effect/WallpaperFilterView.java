/*
 * A View that draws a single wallpaper bitmap centred in its bounds. setWallpaper either releases
 * the current bitmap or decodes a file scaled to the screen width, then asks for a redraw. onDraw
 * draws nothing while there is no bitmap, the bitmap is recycled, or effects are disabled.
 */
package com.nd.hilauncherdev.framework.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 居中绘制壁纸图片的视图
 */
public class WallpaperFilterView extends View {

    private Bitmap wallpaper = null;
    Paint paint = new Paint();

    public WallpaperFilterView(Context context) {
        this(context, null);
    }

    public WallpaperFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (wallpaper != null && !wallpaper.isRecycled() && !LauncherApp.isEffectDisabled()) {
            // The offset is negative when the bitmap is larger than the view, so it is cropped
            // equally on both sides; a 540-wide bitmap in a 480-wide view gives x = -30.
            int x = (getWidth() - wallpaper.getWidth()) / 2;
            int y = (getHeight() - wallpaper.getHeight()) / 2;
            canvas.drawBitmap(wallpaper, x, y, paint);
        }
    }

    /**
     * 设置新的壁纸
     *
     * @param newWallpaper 新的壁纸图片路径
     */
    public void setWallpaper(String newWallpaper) {
        // Only a null path with a live bitmap releases memory. If the bitmap was already recycled,
        // the reference stays, and onDraw skips it through isRecycled.
        if (newWallpaper == null && wallpaper != null) {
            if (!wallpaper.isRecycled()) {
                wallpaper.recycle();
                wallpaper = null;
            }
        } else {
            //加载新的壁纸图片
            wallpaper = loadScaledBitmap(newWallpaper, 1);
        }
        invalidate();
    }

    /**
     * 加载图片，并按屏幕宽度等比缩放
     *
     * @param path        图片路径
     * @param sampleSize  没用上
     */
    private Bitmap loadScaledBitmap(String path, int sampleSize) {
        // decodeFile returns null if the file cannot be decoded; the null check below then skips
        // scaling and null is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int heightx = ScreenUtil.getScreenHeight(getContext());
        int widthx = ScreenUtil.getScreenWidth(getContext());

        if (bitmap != null &&
                ((bitmap.getWidth() != widthx) ||
                        (bitmap.getHeight() != heightx))) {
            // Both factors equal screen width over bitmap width, so the aspect ratio is kept; a
            // 1080-wide bitmap on a 720-wide screen gets 0.667 on both axes.
            float sx = ((float) widthx) / bitmap.getWidth();
            float sy = ((float) widthx) / bitmap.getWidth();
            Matrix m = new Matrix();
            m.preScale(sx, sy);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap can return the same instance, so the source is recycled only when a
            // distinct scaled copy was made.
            if (bitmap != newBitmap) {
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }

        return bitmap;
    }

    public Bitmap getWallpaper() {
        return wallpaper;
    }
}
