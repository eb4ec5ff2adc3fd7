package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wallpaper.locker.app.R;

/**
 * 百分比进度条
 */
public class AppManagerPercentBarView extends View {
	private boolean animating = false;
	private Drawable emptyDrawable;
    private Drawable fullDrawable;
    private int maxPercent;
    private int percent;

    public AppManagerPercentBarView(Context context) {
        super(context);
        loadDrawables();
    }

    public AppManagerPercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public AppManagerPercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    private void loadDrawables() {
        emptyDrawable = getResources().getDrawable(R.drawable.battery_batterybar_empty);
        fullDrawable = getResources().getDrawable(R.drawable.battery_batterybar_full);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn at 98% of getWidth(), the view's own width wherever it sits
        // in its parent.
        emptyDrawable.setBounds(0, 0, getWidth() * 98 / 100, getHeight());
        emptyDrawable.draw(canvas);

        // At 50 percent with getWidth() 400, w is 200 and the filled part is drawn 196 pixels
        // wide, keeping the same 98% ratio as the track.
        int w = getWidth() * percent / 100;
        fullDrawable.setBounds(0, 0, w * 98 / 100, getHeight());
        fullDrawable.draw(canvas);

        // Animation moves one percent per frame by invalidating from onDraw until maxPercent is
        // reached, so a bar from 0 to 100 takes 100 draws.
        if (percent < maxPercent && animating) {
            percent++;
            invalidate();
        }
    }

    /**
     * A direct set stops any running animation, so the bar jumps to this value and stays there.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        this.animating = false;
        invalidate();
    }

	/**
	 * The animation always restarts from 0; with animating false the bar just shows 0 and never
	 * climbs.
	 */
	public void setPercentAnimated(int maxPercent,boolean animating) {
		this.percent = 0;
		this.maxPercent = maxPercent;
		this.animating = animating;
		invalidate();
	}
}
