package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * ================================================================
 * 说明  ： 可缩放、平移的图片视图; 显示矩阵 = baseMatrix(图片适配视图) 后接 suppMatrix(用户的缩放和平移)
 * ================================================================
 */
abstract class ImageViewTouchBase extends ImageView {
    /** 把图片适配到视图(最多放大2倍)并居中 */
    protected Matrix baseMatrix = new Matrix();
    /** 用户的缩放和平移; 其X缩放即 getScale() */
    protected Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    /** 当前显示的图片 */
    protected final ImageMatrix bitmapDisplayed = new ImageMatrix(null);

    /** 最近一次布局时视图的边界 */
    int boundLeft, boundRight, boundTop, boundBottom;

    /** 尚未布局时设置的图片, 布局后再设置 */
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context) {
        super(context);
        // With MATRIX scale type, the matrix passed to setImageMatrix drives drawing; other scale
        // types would replace it.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boundLeft = left;
        boundRight = right;
        boundTop = top;
        boundBottom = bottom;
        // Cleared before running, so a deferral set again during the run is kept rather than
        // wiped.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // After each layout the fit is redone for the new size, while the user's zoom and pan in
        // suppMatrix stay.
        if (bitmapDisplayed.getBitmap() != null) {
            getBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * 换一张图片显示; resetBase 时按新图片重新适配视图. 用户的缩放和平移保留.
     */
    public void setImageBitmap(Bitmap bitmap, boolean resetBase) {
        setBitmapInternal(bitmap);
        // Without resetBase the old fit stays, so a bitmap of a different size shows with the
        // previous scale.
        if (resetBase && bitmap != null) {
            getBaseMatrix(bitmapDisplayed, baseMatrix);
        }
        setImageMatrix(getDisplayMatrix());
    }

    private void setBitmapInternal(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        bitmapDisplayed.setBitmap(bitmap);
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageMatrix(new ImageMatrix(bitmap), resetSupp);
    }

    /**
     * 显示图片并按视图大小适配; 视图尚未布局时推迟到布局之后. resetSupp 时清除用户的缩放和平移.
     */
    public void setImageMatrix(ImageMatrix image, boolean resetSupp) {
        // Before layout the width is 0 and the fit would divide by it. Only the latest deferred
        // call is kept.
        if (getWidth() <= 0) {
            onLayoutRunnable = new ImageMatrixTask(this, image, resetSupp);
            return;
        }
        // The fit is computed before the bitmap is set. A null bitmap gets an identity base.
        if (image.getBitmap() != null) {
            getBaseMatrix(image, baseMatrix);
            setBitmapInternal(image.getBitmap());
        } else {
            baseMatrix.reset();
            setBitmapInternal(null);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * 每个方向上: 图片比视图小则居中, 否则消除一侧的空白.
     */
    protected void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.getBitmap() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
        // The image's on-screen bounds after both base and user matrices.
        getDisplayMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                // For example, view height 800, image height 600 and top 50 give deltaY = 100 - 50
                // = 50, so the top moves to 100.
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // onScroll only changes suppMatrix, so the display matrix is applied on the next line.
        onScroll(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());
    }

    protected float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the X scale is read; this holds because every postScale here uses the same factor
        // on both axes. It measures user zoom alone, so 1 means not zoomed whatever the base fit.
        return matrixValues[Matrix.MSCALE_X];
    }

    /** 以 (centerX, centerY) 为中心缩放到 scale 倍 */
    protected void onZoom(float scale, float centerX, float centerY) {
        // A relative factor: going from 2 to 3 posts 1.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        // Recentring after a zoom can move the image away from the zoom centre.
        center(true, true);
    }

    /** 平移图片(不刷新显示矩阵) */
    protected void onScroll(float distanceX, float distanceY) {
        suppMatrix.postTranslate(distanceX, distanceY);
    }

    protected void panBy(float dx, float dy) {
        onScroll(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    /** 共用同一个矩阵对象, 每次调用都会覆盖 */
    protected Matrix getDisplayMatrix() {
        // Base first, then the user matrix, so user translations are in view pixels.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * 图片适配视图: 缩放不超过2倍, 然后居中.
     */
    private void getBaseMatrix(ImageMatrix image, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = image.getWidth();
        float h = image.getHeight();
        matrix.reset();
        // The smaller ratio wins so the whole image fits, and neither ratio may exceed 2. For a
        // 1080x1920 view, a 400x300 image gets 2, not 2.7, and lands at (140, 660).
        float scale = Math.min(Math.min(viewWidth / w, 2.0f), Math.min(viewHeight / h, 2.0f));
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2.0f, (viewHeight - h * scale) / 2.0f);
    }
}
