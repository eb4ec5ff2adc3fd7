/*
 * Horizontal progress bar drawn from two drawables: an empty track across the full width, and a
 * filled part sized to progress read as a percentage. When animating is set, each draw advances
 * progress by one and requests another frame until maxProgress is reached.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.R;

public class ThemePercentBarView extends View {

    private boolean animating = false;
    private int progress;
    private int maxProgress;
    private Drawable emptyDrawable;
    private Drawable fullDrawable;

    public ThemePercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public ThemePercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    public void loadDrawables() {
        emptyDrawable = getResources()
                .getDrawable(R.drawable.theme_shop_v6_detail_progress_empty);
        fullDrawable = getResources().getDrawable(R.drawable.theme_shop_v6_detail_progress_full);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        emptyDrawable.setBounds(0, 0, getRight(), getHeight());
        emptyDrawable.draw(canvas);

        // Example: with getRight() at 300 and progress at 40, the filled part is 300 × 40 / 100 =
        // 120px wide.
        int pixelProgress = (getRight() * progress) / 100;
        fullDrawable.setBounds(0, 0, pixelProgress, getHeight());
        fullDrawable.draw(canvas);

        // invalidate() schedules the next onDraw, so the animation advances one percent per frame.
        if (progress < maxProgress && animating) {
            progress++;
            invalidate();
        }
    }

}
