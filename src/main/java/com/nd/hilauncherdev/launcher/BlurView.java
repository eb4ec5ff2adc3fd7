/*
 * Draws a supplied bitmap stretched over the whole view, optionally tinted by a solid overlay
 * color painted on top. setBitmap fixes the source rectangle to the bitmap's full size, and onDraw
 * recomputes the destination from the current view size on every pass, so the image follows
 * resizes.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BlurView extends View {
    private Bitmap bitmap = null;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Paint paint = new Paint();
    /**
     * Zero means no overlay is painted.
     */
    private int overlayColor = 0;

    public BlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Expects a non-null bitmap, since its width and height are read at once; it does not
     * invalidate, so the new image shows on the next draw.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = bitmap.getWidth();
        srcRect.bottom = bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap nothing is drawn at all, not even the base View content.
        if(bitmap != null) {
            dstRect.left = 0;
            dstRect.top = 0;
            dstRect.right = getWidth();
            dstRect.bottom = getHeight();
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

            if(overlayColor != 0) {
                canvas.drawColor(overlayColor);
            }

            super.onDraw(canvas);
        }
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }
}
