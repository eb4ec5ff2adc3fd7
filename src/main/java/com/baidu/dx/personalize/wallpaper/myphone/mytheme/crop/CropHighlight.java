/*
 * Keeps one crop rectangle over a bitmap shown in a view, and draws and edits it. The rectangle is
 * stored in bitmap coordinates in cropRect and mapped through a copied image matrix into view
 * coordinates in drawRect. initialize must run first, because it sets the matrix, bounds, aspect
 * ratio, paints and handle drawables. getHitType sorts a touch into edge bits or a move code, and
 * moveByHitType converts view deltas into bitmap units and routes them to moveBy or resizeBy. Both
 * keep the rectangle inside imageBounds and invalidate the view. getCropRect and getSnappedSize
 * report the result divided by scale.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * This class is used by CropImageView to highlight the cropping rectangle.
 */
class CropHighlight {
    /**
     * Current interaction state. draw hides the handles while it is Move.
     */
    private HighlightMode mode = HighlightMode.None;
    private boolean fixedAspect;
    private int targetWidth;
    private int targetHeight;
    private float aspectRatio;
    /**
     * Crop rectangle in bitmap coordinates. initialize stores the caller's object itself, not a
     * copy, so edits here change that object too.
     */
    RectF cropRect;
    /**
     * cropRect mapped into view pixels. It is used by draw and getHitType and refreshed after
     * every move or resize.
     */
    Rect drawRect;
    Matrix matrix;
    private RectF imageBounds;
    private final Paint insidePaint = new Paint();
    private final Paint outsidePaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint secondaryPaint = new Paint();
    /**
     * Edge handle drawables, loaded by initialize and nulled by clearHandles. draw uses them
     * whenever showHandles is set and the mode is not Move, so they must be loaded by then.
     */
    private Drawable cropWidthHandle;
    private Drawable cropHeightHandle;
    View view;
    boolean selected;
    boolean hidden;
    private boolean showHandles;
    /**
     * Divisor used by getCropRect and getSnappedSize, and multiplier on the resize floors in
     * resizeBy.
     */
    private float scale = 1.0F;
    private boolean doubleWidth;

    public CropHighlight(View ctx) {
        this.fixedAspect = false;
        this.showHandles = false;
        this.scale = 1.0F;
        this.doubleWidth = true;
        this.view = ctx;
    }

    private void loadHandles() {
        Resources res = this.view.getResources();
        this.cropWidthHandle = res.getDrawable(R.drawable.wallpaper_camera_crop_width);
        this.cropHeightHandle = res.getDrawable(R.drawable.wallpaper_camera_crop_height);
    }

    public void clearHandles() {
        this.cropWidthHandle = null;
        this.cropHeightHandle = null;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean yes) {
        this.selected = yes;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setShowHandles(boolean showHandles) {
        this.showHandles = showHandles;
    }

    /**
     * Does nothing when hidden. For a selected highlight, the crop rectangle is clipped out so the
     * translucent fill darkens only the view area around it. The clip is restored before the
     * outline is stroked, so the outline itself is not clipped away.
     */
    protected void draw(Canvas canvas) {
        if (!this.hidden) {
            canvas.save();
            Path path = new Path();
            if (!this.isSelected()) {
                this.outlinePaint.setColor(Color.BLACK);
                canvas.drawRect(this.drawRect, this.outlinePaint);
            } else {
                Rect viewDrawingRect = new Rect();
                this.view.getDrawingRect(viewDrawingRect);
                path.addRect(new RectF(this.drawRect), Path.Direction.CW);
                this.outlinePaint.setColor(-13388315);

                // If clipping or filling throws, the error is logged and the dimming is skipped,
                // but the outline and handles are still drawn.
                try {
                    canvas.clipPath(path, Region.Op.DIFFERENCE);
                    canvas.drawRect(viewDrawingRect, this.isSelected() ? this.insidePaint : this.outsidePaint);
                } catch (Exception e) {
                    Log.e("HighlightView", e.toString());
                }

                canvas.restore();
                canvas.drawPath(path, this.outlinePaint);

                if (this.showHandles && this.mode != HighlightMode.Move) {
                    int left = this.drawRect.left + 1;
                    int right = this.drawRect.right + 1;
                    int top = this.drawRect.top + 4;
                    int bottom = this.drawRect.bottom + 3;
                    int widthX = this.cropWidthHandle.getIntrinsicWidth() / 2;
                    int widthY = this.cropWidthHandle.getIntrinsicHeight() / 2;
                    int heightX = this.cropHeightHandle.getIntrinsicHeight() / 2;
                    int heightY = this.cropHeightHandle.getIntrinsicWidth() / 2;
                    int centerX = this.drawRect.left + (this.drawRect.right - this.drawRect.left) / 2;
                    int centerY = this.drawRect.top + (this.drawRect.bottom - this.drawRect.top) / 2;
                    this.cropWidthHandle.setBounds(left - widthX, centerY - widthY, left + widthX, centerY + widthY);
                    this.cropWidthHandle.draw(canvas);
                    this.cropWidthHandle.setBounds(right - widthX, centerY - widthY, right + widthX, centerY + widthY);
                    this.cropWidthHandle.draw(canvas);
                    this.cropHeightHandle.setBounds(centerX - heightY, top - heightX, centerX + heightY, top + heightX);
                    this.cropHeightHandle.draw(canvas);
                    this.cropHeightHandle.setBounds(centerX - heightY, bottom - heightX, centerX + heightY, bottom + heightX);
                    this.cropHeightHandle.draw(canvas);
                }
            }

        }
    }

    /**
     * Invalidates the whole view only when the mode actually changes.
     */
    public void setMode(HighlightMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            this.view.invalidate();
        }

    }

    /**
     * Classifies a view-space touch against the display rectangle with a 50-pixel tolerance. Bit 1
     * stays set in every result except 32; 2 (set via 3) marks left, 4 right, 8 top, 16 bottom. A
     * touch inside and near no edge gives 32, and a touch far away stays 1. For example, a touch
     * near the top-right corner gives 1|4|8 = 13.
     */
    public int getHitType(float x, float y) {
        Rect r = this.getDisplayRect();
        byte retval = 1;
        boolean verticalCheck = y >= (float)r.top - 50.0F && y < (float)r.bottom + 50.0F;
        boolean horizCheck = x >= (float)r.left - 50.0F && x < (float)r.right + 50.0F;

        if (Math.abs((float)r.left - x) < 50.0F && verticalCheck) {
            retval = 3;
        }

        if (Math.abs((float)r.right - x) < 50.0F && verticalCheck) {
            retval |= 4;
        }

        if (Math.abs((float)r.top - y) < 50.0F && horizCheck) {
            retval |= 8;
        }

        if (Math.abs((float)r.bottom - y) < 50.0F && horizCheck) {
            retval |= 16;
        }

        if (retval == 1 && r.contains((int)x, (int)y)) {
            retval = 32;
        }

        return retval;
    }

    /**
     * Converts view-pixel deltas to bitmap units by the ratio of crop size to display size. Code 1
     * is ignored and 32 moves. Otherwise dy survives only with bits 8/16 and dx only with bits
     * 2/4, and a left or top grab flips the sign so dragging outward grows the rectangle. Example:
     * a crop 800 wide shown 400 wide, with the left edge dragged 10 pixels left, gives dx = -10 *
     * 2 * -1 = 20, so resizeBy widens it by 20 on each side.
     */
    void moveByHitType(int hitType, float dx, float dy) {
        Rect r = this.getDisplayRect();
        if (hitType == 1) {
            return;
        }
        if (hitType == 32) {
            this.moveBy(dx * (this.cropRect.width() / (float) r.width()),
                    dy * (this.cropRect.height() / (float) r.height()));
        } else {
            if ((hitType & 24) == 0) {
                dy = 0.0F;
            }

            if ((hitType & 6) == 0) {
                dx = 0.0F;
            }

            this.resizeBy(
                    dx * (this.cropRect.width() / (float) r.width()) * (float) ((hitType & 2) != 0 ? -1 : 1),
                    dy * (this.cropRect.height() / (float) r.height()) * (float) ((hitType & 8) != 0 ? -1 : 1));
        }

    }

    /**
     * Offsets cropRect, then pushes it back inside imageBounds. The left/top push comes first, so
     * a rectangle larger than the bounds ends flush with the right/bottom. The repaint covers the
     * old and new display rectangles grown by 10 pixels.
     */
    void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(this.drawRect);
        this.cropRect.offset(dx, dy);
        this.cropRect.offset(Math.max(0.0F, this.imageBounds.left - this.cropRect.left),
                Math.max(0.0F, this.imageBounds.top - this.cropRect.top));
        this.cropRect.offset(Math.min(0.0F, this.imageBounds.right - this.cropRect.right),
                Math.min(0.0F, this.imageBounds.bottom - this.cropRect.bottom));
        this.drawRect = this.getDisplayRect();
        invalRect.union(this.drawRect);
        invalRect.inset(-10, -10);
        this.view.invalidate(invalRect);
    }

    /**
     * Grows (positive) or shrinks (negative) cropRect about its centre by dx on both left and
     * right and by dy on both top and bottom. Zero deltas do nothing.
     */
    void resizeBy(float dx, float dy) {
        if (dx != 0.0F || dy != 0.0F) {
            float widthMinPixel;
            if (doubleWidth) {
                // The width floor is targetWidth times scale, doubled when doubleWidth is set. The
                // height floor is targetHeight times scale.
                widthMinPixel = targetWidth * scale * 2.0F;
            } else {
                widthMinPixel = targetWidth * scale;
            }
            float heightMinPixel = targetHeight * scale;
            // Any shrink is refused outright when the crop size divided by scale and rounded is
            // already at or below either floor.
            if (dx < 0.0F || dy < 0.0F) {
                float newCropWidth = this.cropRect.width();
                float newCropHeight = this.cropRect.height();

                float realCropWidth = Math.round(newCropWidth / scale);
                float realCropHeight = Math.round(newCropHeight / scale);

                if ((realCropWidth <= widthMinPixel) || (realCropHeight <= heightMinPixel)) {
                    return;
                }
            }
            if (this.fixedAspect) {
                if (dx != 0.0F) {
                    dy = dx / this.aspectRatio;
                } else if (dy != 0.0F) {
                    dx = dy * this.aspectRatio;
                }
            }

            RectF r = new RectF(this.cropRect);
            // Clamps a shrink so the width lands exactly on the floor. Example: width 1000, floor
            // 800 and dx -150 would give 700, so dx becomes (800-1000)/2 = -100 and the width ends
            // at 800.
            if (dx < 0.0F && r.width() + 2.0F * dx < widthMinPixel) {
                dx = (widthMinPixel - r.width()) / 2.0F;
                if (this.fixedAspect) {
                    dy = dx / this.aspectRatio;
                }
            }

            if (dy < 0.0F && r.height() + 2.0F * dy < heightMinPixel) {
                dy = (heightMinPixel - r.height()) / 2.0F;
                if (this.fixedAspect) {
                    dx = this.aspectRatio * dy;
                }
            }

            // Growth is clamped so the size never passes the image bounds. Each clamp re-derives
            // the other delta when the aspect is fixed.
            if (dx > 0.0F && r.width() + 2.0F * dx > this.imageBounds.width()) {
                dx = (this.imageBounds.width() - r.width()) / 2.0F;
                if (this.fixedAspect) {
                    dy = dx / this.aspectRatio;
                }
            }

            if (dy > 0.0F && r.height() + 2.0F * dy > this.imageBounds.height()) {
                dy = (this.imageBounds.height() - r.height()) / 2.0F;
                if (this.fixedAspect) {
                    dx = this.aspectRatio * dy;
                }
            }

            r.inset(-dx, -dy);
            float widthCap = 25.0F;
            if (r.width() < widthCap) {
                r.inset(-(widthCap - r.width()) / 2.0F, 0.0F);
            }

            float heightCap = this.fixedAspect ? widthCap / this.aspectRatio : 25.0F;
            if (r.height() < heightCap) {
                r.inset(0.0F, -(heightCap - r.height()) / 2.0F);
            }

            // Growing about the centre can push one side out. The rectangle is slid back inside
            // rather than trimmed, so its size is kept.
            if (r.left < this.imageBounds.left) {
                r.offset(this.imageBounds.left - r.left, 0.0F);
            } else if (r.right > this.imageBounds.right) {
                r.offset(-(r.right - this.imageBounds.right), 0.0F);
            }

            if (r.top < this.imageBounds.top) {
                r.offset(0.0F, this.imageBounds.top - r.top);
            } else if (r.bottom > this.imageBounds.bottom) {
                r.offset(0.0F, -(r.bottom - this.imageBounds.bottom));
            }

            this.cropRect.set(r);
            this.drawRect = this.getDisplayRect();
            this.view.invalidate();
        }

    }

    /**
     * Crop rectangle with each edge divided by scale and rounded. With scale 0.5, an edge at 300
     * becomes 600.
     */
    public Rect getCropRect() {
        return new Rect(Math.round(this.cropRect.left / scale), Math.round(this.cropRect.top / scale),
                Math.round(this.cropRect.right / scale), Math.round(this.cropRect.bottom / scale));
    }

    private Rect getDisplayRect() {
        RectF r = new RectF(this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom);
        this.matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void updateDisplayRect() {
        this.drawRect = this.getDisplayRect();
    }

    /**
     * Must run before drawing, hit testing or editing. The aspect ratio is frozen from the
     * cropRect given here, mode resets to None, and the target size comes from
     * ScreenUtil.getScreenWH().
     */
    public void initialize(Context c, Matrix m, Rect imageRect, RectF cropRect, boolean fixedAspect) {
        this.matrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageBounds = new RectF(imageRect);
        this.fixedAspect = fixedAspect;
        this.aspectRatio = this.cropRect.width() / this.cropRect.height();
        this.drawRect = this.getDisplayRect();
        this.insidePaint.setARGB(125, 50, 50, 50);
        this.outsidePaint.setARGB(125, 50, 50, 50);
        this.outlinePaint.setStrokeWidth(3.0F);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setAntiAlias(true);
        this.secondaryPaint.setStrokeWidth(2.0F);
        this.secondaryPaint.setStyle(Paint.Style.STROKE);
        this.secondaryPaint.setAntiAlias(true);
        this.mode = HighlightMode.None;

        int[] screenWH = ScreenUtil.getScreenWH();
        this.targetWidth = screenWH[0];
        this.targetHeight = screenWH[1];
        this.loadHandles();
    }

    /**
     * Crop size divided by scale. Each dimension snaps to the target when it is above target-3 and
     * at most target+3. With a target of 1080, 1082 becomes 1080 and 1077 stays 1077.
     */
    public int[] getSnappedSize() {
        int width = Math.round(this.cropRect.width() / scale);
        int height = Math.round(this.cropRect.height() / scale);
        if (width > this.targetWidth - 3 && width <= this.targetWidth + 3) {
            width = this.targetWidth;
        }

        if (height > this.targetHeight - 3 && height <= this.targetHeight + 3) {
            height = this.targetHeight;
        }

        return new int[] { width, height };
    }

    public void setDoubleWidth(boolean doubleWidth) {
        this.doubleWidth = doubleWidth;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
