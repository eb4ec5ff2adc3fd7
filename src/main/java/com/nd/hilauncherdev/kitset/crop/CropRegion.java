package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 图片上的一个裁剪框: 框外压暗, 选中时显示拉伸手柄; 可移动或拉伸边, 不出图片范围.
 * cropRect 在显示位图的坐标里, bounds 是它经 matrix 映射后的屏幕位置.
 */
class CropRegion {

    static final int HIT_NONE = 1;
    static final int HIT_LEFT = 2;
    static final int HIT_RIGHT = 4;
    static final int HIT_TOP = 8;
    static final int HIT_BOTTOM = 16;
    static final int HIT_MOVE = 32;

    private static final float HYSTERESIS = 20f;

    private final View view;
    Matrix matrix;
    Rect bounds;
    /** 选中 (获得焦点); 布局时据此把框移回可见区 */
    boolean needsRecenter;

    private RectF cropRect;
    private RectF imageRect;
    private boolean hidden;
    private boolean maintainAspect;
    private float aspectRatio;
    private boolean rolling;
    private boolean locked;
    private float scale = 1f;
    private DragMode mode = DragMode.None;

    private final Paint focusPaint = new Paint();
    private final Paint noFocusPaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private Drawable widthHandle;
    private Drawable heightHandle;

    CropRegion(View view) {
        this.view = view;
    }

    /** 显示位图相对原图的缩放 (拉伸下限与 getBounds 用) */
    void setScale(float scale) {
        this.scale = scale <= 0 ? 1f : scale;
    }

    /** 滚动壁纸: 目标宽为两屏 */
    void setRolling(boolean rolling) {
        this.rolling = rolling;
    }

    /** 锁定: 框不能小于壁纸的目标尺寸 */
    void setLocked(boolean locked) {
        this.locked = locked;
    }

    void setup(Matrix m, Rect imageBounds, RectF crop, boolean maintainAspect) {
        this.matrix = new Matrix(m);
        this.cropRect = crop;
        this.imageRect = new RectF(imageBounds);
        this.maintainAspect = maintainAspect;
        this.aspectRatio = crop.height() == 0 ? 1f : crop.width() / crop.height();
        this.bounds = computeLayout();
        focusPaint.setARGB(125, 50, 50, 50);
        noFocusPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        widthHandle = view.getResources().getDrawable(R.drawable.camera_crop_width);
        heightHandle = view.getResources().getDrawable(R.drawable.camera_crop_height);
        mode = DragMode.None;
    }

    boolean isActive() {
        return needsRecenter;
    }

    void setSelected(boolean selected) {
        needsRecenter = selected;
    }

    /** 多个人脸框里选定一个后, 其余的隐藏 */
    void setActive(boolean hide) {
        hidden = hide;
    }

    void setDragMode(DragMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    void update() {
        bounds = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** 原图坐标里的裁剪区 */
    Rect getBounds() {
        return new Rect((int) (cropRect.left / scale), (int) (cropRect.top / scale),
                (int) (cropRect.right / scale), (int) (cropRect.bottom / scale));
    }

    void draw(Canvas canvas) {
        if (hidden || bounds == null) {
            return;
        }
        canvas.save();
        Path path = new Path();
        if (!needsRecenter) {
            outlinePaint.setColor(Color.BLACK);
            canvas.drawRect(bounds, outlinePaint);
        } else {
            Rect viewRect = new Rect();
            view.getDrawingRect(viewRect);
            path.addRect(new RectF(bounds), Path.Direction.CW);
            outlinePaint.setColor(0xFFFF8A00);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewRect, focusPaint);
            canvas.restore();
            canvas.drawPath(path, outlinePaint);
            if (mode == DragMode.Grow && widthHandle != null && heightHandle != null) {
                int left = bounds.left + 1;
                int right = bounds.right + 1;
                int top = bounds.top + 4;
                int bottom = bounds.bottom + 3;
                int wW = widthHandle.getIntrinsicWidth() / 2;
                int wH = widthHandle.getIntrinsicHeight() / 2;
                int hW = heightHandle.getIntrinsicWidth() / 2;
                int hH = heightHandle.getIntrinsicHeight() / 2;
                int yMiddle = bounds.top + bounds.height() / 2;
                int xMiddle = bounds.left + bounds.width() / 2;
                widthHandle.setBounds(left - wW, yMiddle - wH, left + wW, yMiddle + wH);
                widthHandle.draw(canvas);
                widthHandle.setBounds(right - wW, yMiddle - wH, right + wW, yMiddle + wH);
                widthHandle.draw(canvas);
                heightHandle.setBounds(xMiddle - hW, top - hH, xMiddle + hW, top + hH);
                heightHandle.draw(canvas);
                heightHandle.setBounds(xMiddle - hW, bottom - hH, xMiddle + hW, bottom + hH);
                heightHandle.draw(canvas);
            }
            return;
        }
        canvas.restore();
    }

    /** 点 (x, y) 在框的哪条边上, 框内为移动, 框外为 HIT_NONE */
    int hitTest(float x, float y) {
        Rect r = computeLayout();
        int hit = HIT_NONE;
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        if (Math.abs(r.left - x) < HYSTERESIS && verticalCheck) {
            hit |= HIT_LEFT;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && verticalCheck) {
            hit |= HIT_RIGHT;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizCheck) {
            hit |= HIT_TOP;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizCheck) {
            hit |= HIT_BOTTOM;
        }
        if (hit == HIT_NONE && r.contains((int) x, (int) y)) {
            hit = HIT_MOVE;
        }
        return hit;
    }

    /** 按 hitTest 的结果移动或拉伸; dx, dy 为屏幕上的位移 */
    void resize(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == HIT_NONE) {
            return;
        }
        if (edge == HIT_MOVE) {
            moveBy(dx * (cropRect.width() / r.width()), dy * (cropRect.height() / r.height()));
            return;
        }
        if ((edge & (HIT_LEFT | HIT_RIGHT)) == 0) {
            dx = 0;
        }
        if ((edge & (HIT_TOP | HIT_BOTTOM)) == 0) {
            dy = 0;
        }
        float xDelta = dx * (cropRect.width() / r.width());
        float yDelta = dy * (cropRect.height() / r.height());
        growBy(((edge & HIT_LEFT) != 0 ? -1 : 1) * xDelta, ((edge & HIT_TOP) != 0 ? -1 : 1) * yDelta);
    }

    private void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(bounds);
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        bounds = computeLayout();
        invalRect.union(bounds);
        invalRect.inset(-10, -10);
        view.invalidate(invalRect);
    }

    /** 最小框: 锁定时为壁纸目标尺寸, 否则 25 像素 */
    private float minWidth() {
        if (!locked) {
            return 25f;
        }
        return ScreenUtil.getScreenWidth(view.getContext()) * (rolling ? 2 : 1) * scale;
    }

    private float minHeight() {
        if (!locked) {
            return 25f;
        }
        return ScreenUtil.getScreenHeight(view.getContext()) * scale;
    }

    private void growBy(float dx, float dy) {
        if (maintainAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2f;
            if (maintainAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2f;
            if (maintainAspect) {
                dx = dy * aspectRatio;
            }
        }
        r.inset(-dx, -dy);
        float minW = Math.min(minWidth(), imageRect.width());
        float minH = Math.min(minHeight(), imageRect.height());
        if (r.width() < minW || r.height() < minH) {
            return;
        }
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        bounds = computeLayout();
        view.invalidate();
    }

    /** 放掉手柄图 */
    void recycle() {
        widthHandle = null;
        heightHandle = null;
    }
}
