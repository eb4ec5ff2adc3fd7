/*
 * Frame layout that animates its children with a clip band and an overlay alpha, both driven by
 * time elapsed since startTime. Each dispatchDraw advances the animation. While it runs, the
 * children are drawn clipped and the layout invalidates itself to request the next frame. When it
 * ends, the offsets and alpha snap to final values and the FolderCountListener is told the current
 * state. State 2 reverses the direction: offsets shrink from the start values toward zero and
 * alpha rises toward 255, with the FolderController overlay's prepare() giving the alpha starting
 * point.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.folder.FolderCountListener;
import com.nd.hilauncherdev.folder.popup.FolderController;
import com.wallpaper.locker.app.R;

import java.lang.reflect.Method;

public class FolderSwitchLayout extends FrameLayout {
    private long startTime;
    /**
     * Milliseconds. Both constructors replace the 350 default with the folder animation duration
     * resource.
     */
    private float animationDuration = 350;

    int offsetX = 0;
    int offsetY = 0;
    private int startOffsetX = 0;
    private int startOffsetY = 0;
    /**
     * Vertical center of the clip band. Non-clip children are drawn between clipY minus offsetX
     * and clipY plus offsetY.
     */
    int clipY = 0;
    private boolean animating = false;

    /**
     * A value of 2 selects the reverse animation. It is reset to 0 on detach.
     */
    private int state = 0;

    /**
     * Once the state-2 offsets add up to this value or less, the tail phase ends.
     */
    private final int threshold = 3;

    private FolderCountListener drawListener;

    FolderController overlay;

    int alpha = 60;
    private final int maxAlpha = 0xff;

    int drawState;

    public FolderSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimationDuration(context);
    }

    public FolderSwitchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimationDuration(context);
    }

    private void loadAnimationDuration(Context context) {
        Resources res = context.getResources();
        animationDuration = res.getInteger(R.integer.animation_duration_folder) * 1f;
    }

    private boolean updateAnimation() {
        // Returns true while elapsed time is below animationDuration. Before the end, offsets
        // scale linearly: startOffsetX 200 at 175 of 350 ms gives 100, and in state 2 it becomes
        // 200 minus 100, also 100. After the end in state 2, each call cuts the offsets to a tenth
        // until their sum is 3 or less, for example 200, then 20, then 2. Other states stop at
        // once.
        boolean non_stop = false;
        long current = System.currentTimeMillis() - startTime;
        if (current >= animationDuration) {
            if (state == 2) {
                if (offsetX + offsetY > threshold) {
                    offsetX *= 0.1;
                    offsetY *= 0.1;
                } else {
                    animating = false;
                }
            } else {
                animating = false;
            }
        } else {
            float percent = 1;
            percent = current / animationDuration;
            offsetX = (int) (startOffsetX * percent);
            offsetY = (int) (startOffsetY * percent);

            // 状态为 2 时偏移反向变化
            if (state == 2) {
                offsetX = startOffsetX - offsetX;
                offsetY = startOffsetY - offsetY;
            }

            updateAlpha(percent);

            non_stop = true;
        }
        return non_stop;
    }

    /**
     * Interpolates alpha between 255 and the overlay's prepare() value. Outside state 2 it falls
     * from 255: with start 60 and fraction 0.5, end is 195 and alpha is 255 minus 97, which is
     * 158. In state 2 it rises from start instead, giving 60 plus 97, which is 157.
     */
    private void updateAlpha(float fraction) {
        int start = overlay.prepare();
        if(start > maxAlpha){
            alpha = 60;
        }

        int end = maxAlpha - start;

        alpha = maxAlpha - (int) (end * fraction);

        if (state == 2) {
            alpha = start + (int) (end * fraction);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Advances the offsets and alpha before anything is drawn.
        updateAnimation();
        // When idle, the offsets take the start values, or 0 in state 2, and alpha takes the
        // overlay's value, or 255 in state 2. The children are then drawn once and the listener is
        // notified. While animating, the layout draws and calls invalidate to schedule another
        // frame.
        if (!animating) {
            offsetX = startOffsetX;
            offsetY = startOffsetY;
            alpha = overlay.prepare();
            if (state == 2) {
                offsetX = 0;
                offsetY = 0;
                alpha = 0xff;
            }
            drawChildren(canvas);
            if (drawListener != null) {
                drawListener.onCountChanged(state);
            }
        } else {
            drawChildren(canvas);
            invalidate();
        }
    }

    private void drawChildren(Canvas canvas) {
        // ClipAnimationView children are drawn without clipping. On a hardware-accelerated canvas
        // they are also invalidated on every pass, so they keep redrawing alongside this layout.
        // Other children are clipped to a full-width band: clipY 400 with both offsets 100 gives
        // rows 300 to 500.
        long drawingTime = getDrawingTime();
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof ClipAnimationView) {
                drawChild(canvas, child, drawingTime);
                if (checkHardwareAccelerated(canvas)) {
                    child.invalidate();
                }
            } else {
                // save and restore keep one child's clip from applying to the next child.
                canvas.save();
                canvas.clipRect(0, clipY - offsetX,
                        getRight(), clipY + offsetY);
                drawChild(canvas, child, drawingTime);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resetting state means a reattached layout starts in state 0 rather than in reverse mode.
        super.onDetachedFromWindow();
        state = 0;
    }

    /**
     * 返回是否支持硬件加速
     */
    private boolean checkHardwareAccelerated(Canvas c) {
        boolean isHardwareAccelerated = false;
        try {
            // The method is looked up by reflection, so a Canvas without isHardwareAccelerated
            // causes no failure here. Any exception is logged and the result stays false.
            Method method = c.getClass().getMethod("isHardwareAccelerated");
            isHardwareAccelerated = (Boolean) method.invoke(c);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "HardwareAccelerated is not surported by your device");
        }
        return isHardwareAccelerated;
    }
}
