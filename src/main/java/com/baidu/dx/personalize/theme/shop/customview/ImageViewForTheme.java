/*
 * Image view that, when its drawable is a BitmapDrawable, draws the bitmap itself: it drops a
 * strip from the top and stretches the rest over the whole view, without applying the scale type
 * or padding. Any other drawable, or none, falls back to normal ImageView drawing.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewForTheme extends ImageView {

    Bitmap bitmap;
    /**
     * Taken from the first BitmapDrawable that is drawn and kept afterwards, so later bitmaps are
     * drawn with that same paint.
     */
    Paint paint;
    private int topOffsetRatio = 20;
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();
    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public ImageViewForTheme(Context context) {
        super(context);
        init();
    }

    public ImageViewForTheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewForTheme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();

        // A null drawable and a drawable that is not a BitmapDrawable both clear bitmap, so the
        // fallback below runs.
        if (d != null && d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            bitmap = bd.getBitmap();
            if (paint == null) {
                paint = bd.getPaint();
            }
        } else {
            bitmap = null;
        }

        if (bitmap == null || paint == null) {
            super.onDraw(canvas);
            return;
        }
        // skip a top strip of the bitmap, scaled against a 356px reference height
        float offSetTop = ((float) bitmap.getHeight() / 356f) * topOffsetRatio;
        // Example: a 712px-tall bitmap gives 712 / 356 × 20 = 40, so its top 40 rows are skipped.
        // The int cast truncates any fraction.
        srcRect.top = (int) offSetTop;
        srcRect.bottom = bitmap.getHeight();
        srcRect.left = 0;
        srcRect.right = bitmap.getWidth();
        dstRect.left = 0;
        dstRect.right = this.getWidth();
        dstRect.top = 0;
        dstRect.bottom = this.getHeight();
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

}
