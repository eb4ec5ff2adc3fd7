/*
 * Draws its image only up to a percentage of its width, so the image behaves as a filling progress
 * bar.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 2x1模式进度条
 */
public class CleanerWidget2x1ProgressView extends ImageView {

    private final String logTag = CleanerWidget2x1ProgressView.class.toString();

    /**
     * 进度百分比
     */
    private int percent;

    public CleanerWidget2x1ProgressView(Context context) {
        super(context);
    }

    public CleanerWidget2x1ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        // Clips to the right edge scaled by percent: a right edge of 200 and a percent of 75 give
        // a 150 px wide visible area.
        canvas.clipRect(0, 0, (int) (getRight() * percent * 1.0f / 100), getBottom());
        super.onDraw(canvas);
    }

    /**
     * Does not redraw on its own; callers invalidate afterwards.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }
}
