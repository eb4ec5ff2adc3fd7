/*
 * Draws a translucent, optionally scaled copy of a dragged view inside the drag layer and keeps it
 * positioned relative to the touch point. The source view's background is taken off in the
 * constructor and put back on detach, and drawing stops once detach has cancelled the view.
 * setAnimationMode restarts the clock and chooses how applyScale derives the scale on each frame,
 * while setDropScale pins a constant scale. adjustForOffset, used by showAt and setPosition, turns
 * a touch point into the view's top-left corner.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

public class DragView extends DragLayerView {
    protected float baseScale = 1f;
    private float fixedScale = 1f;
    private float dropScale = 1f;
    /**
     * -1 means no scaling on draw; setAnimationMode resets it to baseScale.
     */
    private float currentScale = -1f;

    private long startTime;
    private int animationType;
    private boolean animating = false;

    protected boolean cancelled = false;
    private Drawable originalBackground = null;

    /**
     * Touch position inside the source view, subtracted from touch points so that spot stays under
     * the finger.
     */
    private int offsetX;
    private int offsetY;

    private int sourceWidth;
    private int sourceHeight;

    public float scaleFactor;

    protected Paint paint;
    public boolean drawingScaled = false;

    public DragView(Context context, View previewView, int offsetX0, int offsetY0, int w, int h) {
        super(context);

        // integer division, as written
        scaleFactor = (w + 0) / w;
        contentView = previewView;

        originalBackground = contentView.getBackground();
        // The background is stripped so only the content is drawn while dragging; detach puts it
        // back.
        contentView.setBackgroundDrawable(null);

        this.offsetX = offsetX0 + 0;
        this.offsetY = offsetY0 + 0;

        sourceWidth = w;
        sourceHeight = h;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!cancelled && contentView != null) {
            // setPaint keeps the caller's paint by reference, so its alpha is saved and restored
            // around the forced value of 155.
            int alpha = paint.getAlpha();
            paint.setAlpha(155);

            // Everything drawn below goes into an offscreen layer composited with the paint's
            // alpha and any color filter it carries.
            canvas.saveLayer(null, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            if (currentScale != -1f) {
                applyScale(canvas);
            }

            drawExtras(canvas);

            if (restoreBackground)
                contentView.setBackgroundDrawable(originalBackground);
            contentView.draw(canvas);

            paint.setAlpha(alpha);
        }

    }

    private boolean restoreBackground = false;

    private void applyScale(Canvas canvas) {

        // Scale per animationType: 0 grows from 0.75 to baseScale over 155 ms, then draws one
        // frame at the last value and stops scaling; 1 shrinks from baseScale to 0.75 over 155 ms
        // and holds; 2 holds fixedScale; 3 holds dropScale. With baseScale 1, type 0 at 62 ms
        // gives 0.75 + 62 * 0.25 / 155 = 0.85, and type 1 gives 1 - 0.1 = 0.9.
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime >= 155 && animationType == 0) {
            canvas.scale(currentScale, currentScale);
            currentScale = -1.0f;
            drawingScaled = false;
        } else if (animationType == 3) {
            canvas.scale(dropScale, dropScale);
            drawingScaled = false;

        } else {
            if (animationType == 1) {
                runTime = Math.min(runTime, 155);
                currentScale = baseScale - runTime * (baseScale - 0.75f) / 155;
            } else if (animationType == 2) {
                currentScale = fixedScale;
            } else {

                currentScale = 0.75f + (runTime) * (baseScale - 0.75f) / 155;

            }
            // Scaling is about the canvas origin, so the content grows or shrinks toward its
            // top-left corner.
            canvas.scale(currentScale, currentScale);

            drawingScaled = true;
            // Types 1 and 2, and type 0 before 155 ms, redraw every frame; type 3 redraws only
            // when invalidated from outside.
            invalidate();
        }

    }

    public void setFixedScale(float f) {
        fixedScale = f;
    }

    public void setDropScale(float f) {
        dropScale = f;
        // Takes effect on the next draw and lasts until setAnimationMode changes the type; this
        // call does not invalidate.
        currentScale = dropScale;
        animationType = 3;
    }

    public void setPaint(Paint paint) {
        setPaintAndRefresh(paint, true);
    }

    public void setPaintAndRefresh(Paint paint, boolean refresh) {
        // A null paint is replaced by a fresh antialiased Paint, which carries no color filter; a
        // non-null paint is used by reference.
        if (paint != null) {
            this.paint = paint;
        } else {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        if (refresh) {
            invalidate();
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public void drawExtras(Canvas canvas) {
    }

    public void showAt(int x, int y) {
        // The size comes from contentView's current layout, so the source must already be laid
        // out.
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        int[] pos = new int[2];
        pos[0] = x;
        pos[1] = y;
        adjustForOffset(pos);

        super.attachWithBounds(pos[0], pos[1], width, height);
        if (LauncherApp.needsDragViewFix())
            ViewUtils.applyDragViewFix(this);
    }

    @Override
    public void setPosition(int x, int y) {
        int[] pos = new int[2];
        pos[0] = x;
        pos[1] = y;
        adjustForOffset(pos);
        super.setPosition(pos[0], pos[1]);
    }

    public void setAnimationMode(int i) {

        if (i == 1) {
            animating = true;

        } else {
            animating = false;

        }
        // Restarts the 155 ms clock that applyScale reads and resets the scale to baseScale.
        startTime = System.currentTimeMillis();

        animationType = i;
        currentScale = baseScale;
        invalidate();

    }

    @Override
    public void detach() {
        if (dragLayer != null) {
            // Only runs when a layer is set: the background goes back to the source view, and
            // cancelled stops any later onDraw.
            contentView.setBackgroundDrawable(originalBackground);
            dragLayer.removeView(this);
            cancelled = true;
        }
    }

    public int[] getCenter() {
        // Center of the layout bounds in drag layer coordinates; for a view that is not attached
        // this is 0,0.
        return new int[] {
                getBounds().centerX(), getBounds().centerY()
        };
    }

    protected void adjustForOffset(int[] pos) {
        if (animationType == 2) {
            // Type 2 centers the view on the point using the size scaled by fixedScale, cast to
            // int before halving: width 100 at 1.5 gives 150 / 2 = 75 to the left.
            pos[0] -= (int) (sourceWidth * fixedScale) / 2;
            pos[1] -= (int) (sourceHeight * fixedScale) / 2;
        } else {
            // Other types keep the original touch offset; a touch 20 pixels into the source puts
            // the view 20 pixels left of the point.
            pos[0] -= offsetX;
            pos[1] -= offsetY;
        }

    }

}
