/*
 * Draws a horizontal bar as an empty image with a full image on top, the full image's width set by
 * percent. Both images are loaded in every constructor and can be replaced by resource id.
 * setPercent replaces the value and redraws at once.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.daldato.dxhome.R;

public class PercentBarView extends View {

    private int percent;
    private Drawable emptyDrawable;
    private Drawable fullDrawable;
    private int targetPercent;
    private boolean animating = false;
    private int step = 1;

    public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    public PercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public PercentBarView(Context context) {
        super(context);
        loadDrawables();
    }

    private void loadDrawables() {
        emptyDrawable = getResources().getDrawable(R.drawable.battery_batterybar_empty);
        fullDrawable = getResources().getDrawable(R.drawable.battery_batterybar_full);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math multiplies before dividing, and both images use 98% of getWidth(). A
        // width of 200 at 50 percent gives a full part 98 px wide.
        emptyDrawable.setBounds(0, 0, getWidth() * 98 / 100, getHeight());
        emptyDrawable.draw(canvas);
        // Percent is applied before the 98% factor, and each division truncates: width 199 at 33
        // percent gives 199 * 33 / 100 = 65, then 65 * 98 / 100 = 63.
        fullDrawable.setBounds(0, 0, getWidth() * percent / 100 * 98 / 100, getHeight());
        fullDrawable.draw(canvas);
        if (percent < targetPercent && animating) {
            percent += step;
            invalidate();
        }
    }

    public void setEmptyDrawable(int resId) {
        // The new image shows at the next draw; nothing is invalidated here.
        emptyDrawable = getResources().getDrawable(resId);
    }

    public void setFullDrawable(int resId) {
        fullDrawable = getResources().getDrawable(resId);
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setPercent(int percent) {
        this.percent = percent;
        animating = false;
        invalidate();
    }
}
