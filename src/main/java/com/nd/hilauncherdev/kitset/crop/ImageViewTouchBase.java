/*
 * Base ImageView that shows a bitmap through two matrices: supportMatrix fits it centred in the
 * view, and suppMatrix carries zoom and pan on top. Updates compose them in that order in
 * getDisplayMatrix and pass the result to setImageMatrix. Setting a bitmap before the view has a
 * width is deferred into a runnable that onLayout runs once the size is known, and each layout
 * refits the base matrix. Zooming is capped at maxScale and followed by re-centring.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

abstract class ImageViewTouchBase extends ImageView {
      // Base transformation that fits the bitmap into the view
    protected Matrix supportMatrix = new Matrix();
    /**
     * Zoom and pan applied after the base fit; its x scale is what getScale reports, 1 meaning
     * unzoomed.
     */
    protected Matrix suppMatrix = new Matrix();
      /**
       * Reused by getDisplayMatrix, so the returned matrix changes on the next call.
       */
      private final Matrix displayMatrix = new Matrix();

    private final float[] matrixValues = new float[9];

    protected final BitmapHolder bitmapDisplayed = new BitmapHolder(null);

    /**
     * Set by onLayout; -1 before the first layout.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    int left;
    int right;
    int top;
    int bottom;

    float maxScale;

    protected Handler handler = new Handler();

    /**
     * Bitmap assignment deferred by setDisplayBitmap until the view has a width; consumed by the
     * next onLayout.
     */
    private Runnable onLayoutRunnable = null;

    /**
     * When null, a replaced bitmap is not recycled here.
     */
    private BitmapRecycler bitmapRecycler;


    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        left = l;
        right = r;
        top = t;
        bottom = b;
        viewWidth = r - l;
        viewHeight = b - t;

        // Cleared before running, so a runnable that defers again is kept for the next layout.
        Runnable r1 = onLayoutRunnable;
        if (r1 != null) {
            onLayoutRunnable = null;
            r1.run();
        }
        // Refits on every layout so a new view size keeps the bitmap fitted, while suppMatrix is
        // left as is.
        if (bitmapDisplayed.getBitmap() != null) {
            configureMatrix(bitmapDisplayed, supportMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        // Back while zoomed in resets to scale 1 and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1.0f) {
            zoomTo(1.0f);
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap, 0);
    }

    /**
     * The previous bitmap goes to the recycler only when it is a different object, so setting the
     * same bitmap again never recycles it.
     */
    private void setBitmapInternal(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);

        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        Bitmap old = bitmapDisplayed.getBitmap();
        bitmapDisplayed.setBitmap(bitmap);
        bitmapDisplayed.setRotation(rotation);
        if (old != null && old != bitmap) {
            if (bitmapRecycler != null) {
                bitmapRecycler.recycle(old);
            }
        }
    }

    public void setBitmapResetBase(Bitmap bitmap, final boolean resetSupp) {
        setDisplayBitmap(new BitmapHolder(bitmap), resetSupp);
    }
    public void setDisplayBitmap(BitmapHolder holder, final boolean resetSupp) {
        // If we're not laid out yet, we'll need to set it after we're laid out.
        if (getWidth() <= 0) {
            onLayoutRunnable = new DeferredBitmapSet(this, holder, resetSupp);
            return;
        }
        if (holder.getBitmap() != null) {
            configureMatrix(holder, supportMatrix);
            setBitmapInternal(holder.getBitmap(), holder.getRotation());
        } else {
            supportMatrix.reset();
            setImageBitmap(null);
        }
        // Passing false keeps the current zoom and pan over the new bitmap.
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getDisplayMatrix());
        maxScale = getMaxScale();
    }

    /**
     * Per axis, a smaller image is centred and a larger one is pulled to close an edge gap; e.g.
     * view 1000 high, image 600 high at top 50 gives deltaY 200 - 50 = 150.
     */
    protected void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.getBitmap() == null) return;
        float deltaX = 0;
        float deltaY = 0;

        Matrix m = getDisplayMatrix();
        RectF rect = new RectF(0, 0,
                bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float fixWidth = rect.width();

        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            int viewWidth = getWidth();
            if (fixWidth < viewWidth) {
                deltaX = (viewWidth - fixWidth) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        panBy(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }
    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    protected float getMatrixScaleX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected float getScale() {
        return getMatrixScaleX(suppMatrix);
    }
    /**
     * E.g. a 400x300 bitmap in a 1080x1920 view: ratios 2.7 and 6.4 are both capped to 2, giving
     * 800x600 offset by (140, 660).
     */
    private void configureMatrix(BitmapHolder holder, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float w = holder.getWidth();
        float h = holder.getHeight();

        matrix.reset();

        // Limit the initial scale to at most 2.
        float widthScale = Math.min(viewWidth / w, 2.0f);
        float heightScale = Math.min(viewHeight / h, 2.0f);
        float scale = Math.min(widthScale, heightScale);

        // The holder's base matrix comes first, so scaling and centring act on its output.
        matrix.postConcat(holder.getBaseMatrix());
        matrix.postScale(scale, scale);

        // Center the image
        float translateX = (viewWidth - (w * scale)) / 2.0f;
        float translateY = (viewHeight - (h * scale)) / 2.0f;
        matrix.postTranslate(translateX, translateY);
    }
    protected Matrix getDisplayMatrix() {
        displayMatrix.set(supportMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }
    protected float getMaxScale() {
        if (bitmapDisplayed.getBitmap() == null) {
            return 1.0f;
        }
        // Max scale is 4 times the larger of the bitmap-to-view size ratios.
        float widthRatio = ((float) bitmapDisplayed.getWidth()) / viewWidth;
        float heightRatio = ((float) bitmapDisplayed.getHeight()) / viewHeight;
        return 4 * Math.max(widthRatio, heightRatio);
    }

    protected void zoomToPoint(float scale, float centerX, float centerY) {
        if (scale > maxScale) {
            scale = maxScale;
        }
        float oldScale = getScale();
        // Scaling is relative: going from 2 to 3 post-applies 1.5 about the given point, then the
        // image is re-centred.
        float deltaScale = scale / oldScale;
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        center(true, true);
    }

    protected void zoomTo(float scale) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        zoomToPoint(scale, cx, cy);
    }

    /**
     * Only moves suppMatrix; the caller must push the display matrix, as center and panByAndUpdate
     * do.
     */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }
    protected void panByAndUpdate(float deltaX, float deltaY) {
        panBy(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());
    }
}
