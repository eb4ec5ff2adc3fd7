/*
 * Draws one drawable and can spin it about the view's centre. The angle comes from the time since
 * startRotation or resumeRotation, and onDraw invalidates itself while rotating so frames keep
 * coming. Hiding the view stops that loop, and showing it again restarts from angle zero.
 * setDrawable must be called before the first measure or draw, since both read the drawable
 * without a null check.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class RotateView extends View {

	private boolean rotating;
	private long startTime;
	/**
	 * Degrees per millisecond; the angle keeps growing with time, and large angles wrap because
	 * rotation is periodic.
	 */
	private float speed;
	private Drawable drawable;
	private boolean clockwise;

	public RotateView(Context context) {
		super(context);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setDrawable (Drawable drawable) {
		this.drawable = drawable;
	}
	
	public void startRotation (float speed, boolean clockwise) {
		this.speed = speed;
		this.clockwise = clockwise;
		this.rotating = true;
		this.startTime = System.currentTimeMillis();
		invalidate();
	}
	
	private void resumeRotation() {
		this.rotating = true;
		this.startTime = System.currentTimeMillis();
		invalidate();
	}
	
	private void stopRotation() {
		this.rotating = false;
		invalidate();
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Only a real change acts, so repeated VISIBLE calls do not reset the start time and
		// restart the spin.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				stopRotation();
			} else {
				resumeRotation();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		if (this.rotating) {
			canvas.save();
			// Example: speed 0.36 with 250 ms elapsed gives 90 degrees clockwise, and
			// counter-clockwise turns that into 360 - 90 = 270.
			int rate = (int) (System.currentTimeMillis() - this.startTime);
			float angle = rate * this.speed;
			if (!clockwise) {
				angle = 360 - angle;
			}
			// rotate around the centre of the view
			canvas.translate(getWidth() / 2, getHeight() / 2);
			canvas.rotate(angle);
			canvas.translate(-getWidth() / 2, -getHeight() / 2);
		}
		
		// The drawable is drawn at its intrinsic size from the top-left corner, so it spins about
		// its own centre only when the view measures to that same size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		
		if (this.rotating) {
			canvas.restore();
			// Asking for another draw every frame keeps the spin going until stopRotation clears
			// rotating.
			invalidate();
		}
		
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	private int measureWidth(int widthMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
 
		// UNSPECIFIED keeps the intrinsic width, AT_MOST caps it and EXACTLY replaces it; for
		// example, intrinsic 48 under AT_MOST 32 gives 32, and under EXACTLY 64 gives 64.
		int result = drawable.getIntrinsicWidth();
		switch (specMode) {
		case MeasureSpec.AT_MOST:
			result = Math.min(specWidth, result);
			break;
		case MeasureSpec.EXACTLY:
			result = specWidth;
			break;
		}
		return result;
	}
	
	private int measureHeight(int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
 
		// Same rule as measureWidth, applied to the height.
		int result = drawable.getIntrinsicHeight();

		switch (specMode) {
		case MeasureSpec.AT_MOST:
			result = Math.min(specHeight, result);
			break;
		case MeasureSpec.EXACTLY:
			result = specHeight;
			break;

		}
		return result;
	}
}
