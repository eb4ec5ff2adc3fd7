package com.nd.hilauncherdev.framework.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with rounded corners. CENTER_CROP fills the bounds and cuts the overflow, centred;
 * any other scale type stretches the bitmap to the bounds.
 */
public class RoundCornerDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    /**
     * The default stretches the bitmap. Only CENTER_CROP is handled differently.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public RoundCornerDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats edge pixels wherever the scaled bitmap leaves the bounds uncovered.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * Radius is in canvas units. It only affects drawing; the shader matrix is not touched.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidateSelf();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Recomputed here because onBoundsChange fires only when the bounds themselves change.
        updateShaderMatrix(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix(bounds);
    }

    private void updateShaderMatrix(Rect bounds) {
        // rect follows the bounds even when they are empty. In that case the shader matrix keeps
        // its previous value.
        rect.set(bounds);
        // Zero sizes would divide by zero in the scale factors below.
        if (bounds.isEmpty() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float sx = (float) bounds.width() / bitmap.getWidth();
        float sy = (float) bounds.height() / bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // The larger factor covers both sides. Example: a 100x50 bitmap in 200x200 bounds
            // gives sx 2, sy 4, scale 4. The bitmap becomes 400x200 and shifts left by 100, so its
            // middle shows.
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
                    bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
        } else {
            // Separate factors stretch the bitmap, and its aspect ratio is not kept.
            matrix.setScale(sx, sy);
            matrix.postTranslate(bounds.left, bounds.top);
        }
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the rounded corners are left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
