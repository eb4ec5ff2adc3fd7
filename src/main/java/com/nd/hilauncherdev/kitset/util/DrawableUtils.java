/*
 * Converts drawables to bitmaps through BitmapUtils.drawableToBitmap, returning either the bitmap
 * or a BitmapWrapDrawable built from it; both methods return null for a null drawable. The static
 * paints, canvas and draw filter are created once when the class loads and are shared by every
 * caller.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.launcher.support.BitmapWrapDrawable;

public class DrawableUtils {

    private static int cachedWidth = -1;

    private static int cachedHeight = -1;

    private static final Paint borderPaint;

    private static final Paint maskPaint;

    private static final Paint shadowPaint;

    private static final Paint overlayPaint;

    private static final Canvas drawCanvas;

    static {
        borderPaint = new Paint();
        maskPaint = new Paint();
        shadowPaint = new Paint();
        overlayPaint = new Paint();

        drawCanvas = new Canvas();
        // PaintFlagsDrawFilter clears DITHER_FLAG and sets FILTER_BITMAP_FLAG on each paint used
        // with this canvas, so bitmaps drawn through it are filtered and not dithered.
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    static int[] debugColors = new int[] {
            0xFFFF0000, 0xFF00FF00, 0xFF0000FF
    };
    static int colorIndex = 0;

    public static Drawable wrapDrawable(Drawable drawable, Context context) {

        if (drawable == null) {
            return null;
        }

        return new BitmapWrapDrawable(BitmapUtils.drawableToBitmap(drawable, context));
    }

    public static Bitmap toBitmap(Drawable drawable, Context context) {

        if (drawable == null) {
            return null;
        } else {
            return BitmapUtils.drawableToBitmap(drawable, context);
        }
    }

}
