/*
 * Draws a horizontal percentage bar from two drawables: the empty drawable fills the whole view,
 * then the full drawable covers it from the left edge to a width proportional to progress. While
 * animating is set and progress is below targetProgress, each draw raises progress by one and
 * requests another draw, so the bar fills one percent per frame.
 */
package com.baidu.dx.personalize.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.R;

public class PercentBarView extends View {

	private int progress;
	private int targetProgress;
	private boolean animating = false;

	private Drawable emptyDrawable;
	private Drawable fullDrawable;

	public PercentBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDrawables();
	}

	public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDrawables();
	}

	private void loadDrawables() {
		emptyDrawable = getResources().getDrawable(R.drawable.personalize_detail_progress_empty);
		fullDrawable = getResources().getDrawable(R.drawable.personalize_detail_progress_full);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//empty
		emptyDrawable.setBounds(0, 0, getWidth(), getHeight());
		emptyDrawable.draw(canvas);

		//full
		int fullWidth = getWidth() * this.progress / 100;
		fullDrawable.setBounds(0, 0, fullWidth, getHeight());
		fullDrawable.draw(canvas);

		// advance one step per frame until the target is reached
		if (progress < targetProgress && animating) {
			progress++;
			// invalidate schedules the next onDraw, which repeats this step until progress equals
			// targetProgress.
			invalidate();
		}
	}
}
