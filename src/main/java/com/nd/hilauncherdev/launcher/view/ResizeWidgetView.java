/*
 * Draws a rectangular or circular crop frame over an image and lets the user drag its edges. setup
 * must run before any draw or touch: it copies the image matrix, keeps the caller's crop rectangle
 * by reference, sets the limit rectangle and loads the handle drawables. cropBounds holds the area
 * in pre-matrix image coordinates, and computeDisplayRect maps it to view pixels in displayRect,
 * which invalidate refreshes. onTouchEvent sorts each press with hitTest, and move events pass
 * incremental deltas to resizeByHandle and resizeBy, which clamp the area and notify the change
 * listener. On release the view notifies either the commit listener or the tap listener.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 触摸改变控件大小的View
 */
public class ResizeWidgetView extends View {
    /**
     * Current gesture state; setMode redraws only when this changes.
     */
    private ResizeMode mode = ResizeMode.None;
    private Drawable widthHandle;
    private Drawable heightHandle;
    private Drawable autoCropIcon;
    /**
     * Crop area in image coordinates: the same object given to setup, edited in place, so the
     * caller and both listeners see every change.
     */
    RectF cropBounds;
    /**
     * hidden makes draw skip everything; focused is what hasFocus returns.
     */
    boolean focused, hidden;
    private boolean circular = false;
    /**
     * Copy of the image rectangle; resizeBy keeps the crop area inside it.
     */
    private RectF limitBounds;
    private final Paint fillPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Edge code from the last press, reused by every following move.
     */
    private int activeHandle;
    /**
     * Width divided by height of the crop area at setup; used only while the aspect is locked.
     */
    private float aspectRatio;
    Matrix imageMatrix;
    /**
     * cropBounds mapped through imageMatrix and rounded to whole view pixels.
     */
    Rect displayRect;
    /**
     * Last touch point; updated on each move, so deltas are per event and not since the press.
     */
    private float touchDownX, touchDownY;
    private boolean lockAspect = false;
    /**
     * Smallest allowed crop size in image coordinates; setup overwrites these defaults.
     */
    private float minWidth = 25, minHeight = 25;
    private ResizeChangeListener changeListener = null;
    private ResizeChangeListener commitListener = null;
    private boolean fillCrop = false;
    /**
     * Set when a press lands outside the frame plus handle margins; cleared only after the tap
     * listener runs.
     */
    private boolean tappedOutside = false;
    private TapListener tapListener = null;

    public ResizeWidgetView(Context context) {
        super(context);
    }

    // 载入图片
    private void loadHandles() {
        // Called from setup; draw and onTouchEvent use these drawables and need them loaded first.
        Resources r = getResources();
        widthHandle = r.getDrawable(R.drawable.camera_crop_width);
        heightHandle = r.getDrawable(R.drawable.camera_crop_height);
        autoCropIcon = r.getDrawable(R.drawable.indicator_autocrop);
    }

    // 是否有焦点
    @Override
    public boolean hasFocus() {
        return focused;
    }

    // 绘制
    @Override
    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        // Saved so the clips below can be dropped by the final restore before the border is
        // stroked.
        canvas.save();
        Path path = new Path();
        Rect rect = new Rect();
        getDrawingRect(rect);
        // A circle is centred in displayRect and uses half its width as the radius; the height is
        // ignored.
        if (circular) {
            final float width = displayRect.width();
            final float height = displayRect.height();

            path.addCircle(
                    (float) displayRect.left + (width / 2),
                    (float) displayRect.top + (height / 2),
                    width / 2, Path.Direction.CW);
            this.borderPaint.setColor( 0xffEF04D6 );
        } else {
            // 矩形区域
            path.addRect(new RectF(displayRect), Path.Direction.CW);
            this.borderPaint.setColor( 0xffFF8A00 );
        }
        try{
	        // DIFFERENCE leaves only the area outside the shape, so the whole view is dimmed
	        // except the crop area.
	        canvas.clipPath(path, Region.Op.DIFFERENCE);
	        canvas.drawRect(rect, dimPaint);
        }catch (Exception e) {
            // Fallback dims four bands around displayRect up to the screen size: a full-width top
            // band, left and right strips beside the area, and a full-width bottom band. For a
            // circle this leaves the corners of its bounding box undimmed.
            final int width = ScreenUtil.getScreenWidth( getContext() );
            final int height = ScreenUtil.getScreenHeight( getContext() );
            // 如果该方法无效，需要切换下 底色
            Rect probe1 = new Rect(0 , 0, width  , displayRect.top);
            Rect probe2 = new Rect(0 ,displayRect.top, displayRect.left , displayRect.bottom);
            Rect probe3 = new Rect( displayRect.right, displayRect.top, width , displayRect.bottom);
            Rect probe4 = new Rect(0, displayRect.bottom, width , height);
            canvas.drawRect(probe1, dimPaint);
            canvas.drawRect(probe2, dimPaint);
            canvas.drawRect(probe3, dimPaint);
            canvas.drawRect(probe4, dimPaint);
		}
        if (fillCrop) {
        	try{
        		// Combined with the outside-only clip above, REVERSE_DIFFERENCE keeps only the
        		// inside of the shape, so the tint covers just the crop area.
        		canvas.clipPath(path, Region.Op.REVERSE_DIFFERENCE);
                canvas.drawRect(rect, fillPaint);
        	}catch (Exception e) {
                // 如果该方法无效，需要切换下 底色
                // The outside is already dimmed above; drop the outside clip before filling.
                canvas.restore();
                canvas.save();
                canvas.drawRect(displayRect, fillPaint );
        	}
        }
        // Drops all clipping so the border is stroked on both sides of the path.
        canvas.restore();
        canvas.drawPath(path, borderPaint);
        // 绘图
        if (circular) {
            int width = this.autoCropIcon.getIntrinsicWidth();
            int height = this.autoCropIcon.getIntrinsicHeight();
            // The icon is centred on the circle at 45 degrees, up and to the right. For a width of
            // 200 the radius is 100 and delX = delY = round(0.7071 * 100) = 71, so the icon centre
            // sits 71 px right of and 71 px above the circle centre.
            double angle = Math.PI / 4.0;
            int delX = (int) Math.round(Math.cos(angle) * ((double) displayRect
                    .width() / 2.0));
            int delY = (int) Math.round(Math.cos(angle) * ((double) displayRect
                    .width() / 2.0));
            int x = displayRect.left + displayRect.width() / 2 + delX - width
                    / 2;
            int y = displayRect.top + displayRect.height() / 2 - delY - height
                    / 2;
            this.autoCropIcon.setBounds(x, y,
                    x + this.autoCropIcon.getIntrinsicWidth(), y
                            + this.autoCropIcon.getIntrinsicHeight());
            this.autoCropIcon.draw(canvas);
            // Circles get only this icon and no edge handles.
            return;
        }

        // Handle centres sit on the edge lines with small fixed pixel offsets.
        int left = displayRect.left + 1;
        int right = displayRect.right + 1;
        int top = displayRect.top + 4;
        int bottom = displayRect.bottom + 3;
        int widthWidth = widthHandle.getIntrinsicWidth() / 2;
        int widthHeight = widthHandle.getIntrinsicHeight() / 2;
        int heightHeight = heightHandle.getIntrinsicHeight() / 2;
        int heightWidth = heightHandle.getIntrinsicWidth() / 2;
        int centerX = displayRect.left + (displayRect.right - displayRect.left)
                / 2;
        int centerY = displayRect.top + (displayRect.bottom - displayRect.top)
                / 2;
        // Width handles are drawn at the midpoints of the left and right edges and height handles
        // at the midpoints of the top and bottom, each centred by half its intrinsic size.
        widthHandle.setBounds(left - widthWidth, centerY - widthHeight, left
                + widthWidth, centerY + widthHeight);
        widthHandle.draw(canvas);
        widthHandle.setBounds(right - widthWidth, centerY - widthHeight, right
                + widthWidth, centerY + widthHeight);
        widthHandle.draw(canvas);
        heightHandle.setBounds(centerX - heightWidth, top - heightHeight,
                centerX + heightWidth, top + heightHeight);
        heightHandle.draw(canvas);
        heightHandle.setBounds(centerX - heightWidth, bottom - heightHeight,
                centerX + heightWidth, bottom + heightHeight);
        heightHandle.draw(canvas);
    }

    // 设置缩放模式
    public void setMode(ResizeMode newMode) {
        if (newMode != mode) {
            mode = newMode;
            invalidate();
        }
    }

    // 判断触摸点，位于边界的类型
    // 1: 未命中, 2: 左边缘, 4: 右边缘, 8: 上边缘, 16: 下边缘, 32: 移动
    public int hitTest(float x, float y) {
        boolean yMiddle;
        boolean xMiddle;
        // Starts at 1, so rectangular hits are 1 ORed with edge bits (left alone gives 3, a
        // top-left corner gives 11). Circular hits are a single bare value of 2, 4, 8 or 16.
        int edge = 1;
        final Rect r = computeDisplayRect();

        if (circular) {
            float dX = x - r.centerX();
            float dY = y - r.centerY();
            int distance = (int) Math.sqrt((dX * dX) + (dY * dY));
            int radius = displayRect.width() / 2;
            // Within 35 px of the circumference counts as an edge, and the dominant axis picks
            // which. With radius 100 and a touch at dX=10, dY=-110, the distance is 110, |110-100|
            // = 10, and dY dominates and is negative, so the result is 8.
            if (Math.abs(distance - radius) <= 35.0F) {
                if (Math.abs(dY) > Math.abs(dX)) {
                    edge = dY < 0 ? 8 : 16;
                } else {
                    edge = dX < 0 ? 2 : 4;
                }
            } else if (distance < radius) {
                edge = 32;
            }
        } else {
            // The band for each edge runs 35 px past the rectangle's ends, so corners set two
            // bits.
            yMiddle = y >= (r.top - 35.0F)
                    && y < r.bottom + 35.0F;
            xMiddle = x >= (r.left - 35.0F)
                    && x < r.right + 35.0F;

            if ( Math.abs( r.left - x ) < 35.0F && yMiddle) {
                edge |= 2;
            }
            if (Math.abs(r.right - x) < 35.0F
                    && yMiddle) {
                edge |= 4;
            }
            if (Math.abs(r.top - y) < 35.0F
                    && xMiddle) {
                edge |= 8;
            }
            if (Math.abs(r.bottom - y) < 35.0F
                    && xMiddle) {
                edge |= 16;
            }
           
            // 未命中边缘且位于区域内时为移动
            if (edge == 1 && r.contains((int) x, (int) y)) {
                edge = 32;
            }
        }
        return edge;
    }

    // 处理拖拉事件
    void resizeByHandle(int edge, float dx, float dy) {
        Rect r = computeDisplayRect();
        if (edge == 1
                || edge == 32) {
            // A miss or a move press leaves the area unchanged.
            return;
        }

        float deltaX = (edge & (2 | 4)) != 0 ? dx : 0;
        float deltaY = (edge & (8 | 16)) != 0 ? dy : 0;

        // Converts view pixels to image units: a crop width of 400 shown 200 px wide gives scalex
        // 2, so a 10 px drag becomes 20.
        float scalex = cropBounds.width() / r.width();
        float scaley = cropBounds.height() / r.height();
        float x = scalex * deltaX;
        float y = scaley * deltaY;

        // Only the first matching edge is applied, in the order left, right, top, bottom. Left and
        // top negate the delta, so dragging outward grows the area: a left-edge drag of -20
        // becomes resizeBy(20, 0, true).
        if ((edge & 2) == 2) {
            resizeBy((-1 * x), 0, true);
        } else if ((edge & 4) == 4) {
            resizeBy(1 * x, 0, false);
        } else if ((edge & 8) == 8) {
            resizeBy(0, (-1 * y), true);
        } else if ((edge & 16) == 16) {
            resizeBy(0, 1 * y, false);
        }
    }

    // 缩放钻剪区域
    void resizeBy(float dx, float dy, boolean resizeFromLeft) {
        // With a locked aspect the other axis is derived: ratio 2 and dx 20 give dy 10.
        if (lockAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropBounds);
        // Growth is capped as if both sides grew. Limit width 1000, crop 900 and dx 80 give
        // 900+160 > 1000, so dx becomes 50.
        if (dx > 0 && r.width() + 2 * dx > limitBounds.width()) {
            dx = (limitBounds.width() - r.width()) / 2;
            if (lockAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > limitBounds.height()) {
            dy = (limitBounds.height() - r.height()) / 2;
            if (lockAspect) {
                dx = dy * aspectRatio;
            }
        }
        // Left or top drags move the left and top sides outward by dx and dy; otherwise the right
        // and bottom sides move.
        if (resizeFromLeft) {
            r.set(r.left - dx, r.top - dy, r.right, r.bottom);
        } else {
            r.set(r.left, r.top, r.right + dx, r.bottom + dy);
        }
        // A result smaller than the minimum restores that axis to its old sides instead of
        // shrinking further.
        if (r.width() < minWidth) {
            r.left = cropBounds.left;
            r.right = cropBounds.right;
        }
        if (r.height() < minHeight) {
            r.top = cropBounds.top;
            r.bottom = cropBounds.bottom;
        }
        // Only one side per axis is clamped, the left or top first.
        if (r.left < limitBounds.left) {
            r.left = limitBounds.left;
        } else if (r.right > limitBounds.right) {
            r.right = limitBounds.right;
        }
        if (r.top < limitBounds.top) {
            r.top = limitBounds.top;
        } else if (r.bottom > limitBounds.bottom) {
            r.bottom = limitBounds.bottom;
        }
        // Written into the shared rectangle before the change listener is given that same object.
        cropBounds.set(r);
        displayRect = computeDisplayRect();
        invalidate();
        notifyChange(cropBounds);
    }

    // 计算钻剪区域
    private Rect computeDisplayRect() {
        // Maps a copy so cropBounds itself stays in image coordinates; needs setup to have set
        // imageMatrix.
        RectF r = new RectF(cropBounds.left, cropBounds.top, cropBounds.right,
                cropBounds.bottom);
        imageMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top),
                Math.round(r.right), Math.round(r.bottom));
    }

    // 重新绘图
    @Override
    public void invalidate() {
        // Recomputed on every invalidate so displayRect always follows the latest cropBounds.
        displayRect = computeDisplayRect();
        super.invalidate();
    }

    // 绘图参数配置
    public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect,
            boolean circle, boolean lockAspect, float minWidth, float minHeight) {
        // The matrix is copied, so later changes to the caller's matrix do not move the frame.
        ResizeWidgetView.this.imageMatrix = new Matrix(imageMatrix);
        cropBounds = cropRect;
        limitBounds = new RectF(imageRect);
        this.lockAspect = lockAspect;
        this.circular = circle;
        // A circle always keeps its aspect ratio.
        if (circular) {
            this.lockAspect = true;
        }
        // Taken once from the initial crop; resizes never change it.
        aspectRatio = cropBounds.width() / cropBounds.height();
        displayRect = computeDisplayRect();
        // 制定绘图样式
        fillPaint.setARGB(125, 255, 50, 50);
        dimPaint.setARGB(125, 50, 50, 50);
        borderPaint.setStrokeWidth(3.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        mode = ResizeMode.None;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        loadHandles();
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN: {
            float x = event.getX();
            float y = event.getY();
            int widthWidth = widthHandle.getIntrinsicWidth() / 2;
            int heightHeight = heightHandle.getIntrinsicHeight() / 2;
            // The frame grown by half a handle on each side; presses beyond it count as taps
            // outside.
            Rect rect = new Rect(displayRect.left - widthWidth, displayRect.top
                    - heightHeight, widthWidth + displayRect.right,
                    heightHeight + displayRect.bottom);
            if (!rect.contains((int) x, (int) y)) {
                tappedOutside = true;
            }
            int edge = hitTest(x, y);
            activeHandle = edge;
            // Any non-miss code other than 32 means resizing, including the bare circular edge
            // codes.
            if (edge != 1) {
                touchDownX = x;
                touchDownY = y;
                setMode( (edge == 32) ? ResizeMode.Move : ResizeMode.Grow);
            }
            break;
        }
        case MotionEvent.ACTION_UP:
            // A tap outside with a tap listener reports the tap and skips the commit.
            if (tappedOutside && tapListener != null) {
                tapListener.onTap();
                tappedOutside = false;
            } else {
                setMode(ResizeMode.None);
                notifyCommit();
            }
            break;

        case MotionEvent.ACTION_MOVE: {
            // Deltas since the previous event; after a miss, resizeByHandle ignores them.
            float deltaX = event.getX() - touchDownX;
            float deltaY = event.getY() - touchDownY;
            resizeByHandle(activeHandle, deltaX, deltaY);
            touchDownX = event.getX();
            touchDownY = event.getY();
            break;
        }
        }
        // Every event is consumed, so touches never reach views below.
        return true;
    }

    // 是否填充裁剪
    public void setFillCrop(boolean fillCrop) {
        this.fillCrop = fillCrop;
    }

    public void setCommitListener(ResizeChangeListener commitListener) {
        this.commitListener = commitListener;
    }

    private void notifyCommit() {
        if (commitListener != null) {
            // Hands the live cropBounds object to the listener and redraws only when a listener is
            // set.
            commitListener.onChange(cropBounds);
            invalidate();
        }
    }

    public void setChangeListener(ResizeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    private void notifyChange(RectF r) {
        if (changeListener != null) {
            changeListener.onChange(r);
        }
    }

}
