/*
 * Draws the welcome background drawable zoomed about the screen centre. The zoom shrinks linearly
 * from 1.2x to 1.0x over 8 seconds, and the view invalidates itself each frame until the scale
 * reaches 1.0 or stopAnimation is called. Once the scale is 1.0, it draws the drawable unscaled
 * and stops requesting frames.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

/**
 * 背景动画
 */
public class WelcomeBackgroundView extends View {

    private Matrix matrix = new Matrix();

    private float scale = 0f;

    private Drawable background;

    private int centerX;

    private int centerY;

    /**
     * A value of 0 means no frame has been drawn yet. The first onDraw sets the time, so the zoom
     * starts at the first draw rather than at creation.
     */
    private long startTime = 0;

    private boolean stopped = false;

    /***
     * 构造函数
     * 
     * @param context
     */
    public WelcomeBackgroundView(Context context) {
        super(context);
    }

    /***
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public WelcomeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * 构造函数
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public WelcomeBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drawable and centre are loaded only here, so the view relies on being inflated from
        // XML.
        background = getContext().getResources().getDrawable(R.drawable.readme_activity_bg);
        centerX = ScreenUtil.getScreenWidth(getContext()) / 2;
        centerY = ScreenUtil.getScreenHeight(getContext()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        // After the clamp sets the scale to exactly 1.0, later draws take the unscaled branch and
        // request no more frames.
        if (scale != 1.0f) {
            // Worked example: 4000 ms after the start, the scale is 1.2 - 0.2 * 0.5 = 1.1. From
            // 8000 ms on it is clamped to 1.0.
            scale = 1.2f - (1.2f - 1.0f) * ((System.currentTimeMillis() - startTime) / 8000f);

            if (scale < 1.0f) {
                scale = 1.0f;
            }

            // 设置矩阵
            matrix.reset();
            // Scaling about the screen centre keeps the middle fixed while the edges move inward.
            matrix.postScale(scale, scale, centerX, centerY);

            // 绘图
            canvas.save();
            canvas.concat(matrix);
            background.setBounds(0, 0, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()));
            background.draw(canvas);
            canvas.restore();
            // Once stopped, no more frames are requested, so the zoom stays at its last scale
            // until something else invalidates the view.
            if (!stopped)
                postInvalidate();
        } else {
            background.setBounds(0, 0, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()));
            background.draw(canvas);
        }
    }

    public void stopAnimation() {
        // Only ends the self-invalidation loop; the scale itself is left as it is.
        stopped = true;
    }
}
