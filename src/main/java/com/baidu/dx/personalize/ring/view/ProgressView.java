/*
 * Draws a circular progress button: a gray disc, a blue pie wedge for progress, a light inner disc
 * inset 5 px so that only a ring of the wedge shows, and a blue play triangle or pause bars.
 * onMeasure derives the radius and icon bounds from the smaller measured side. The setters only
 * store values and do not trigger a redraw.
 */
package com.baidu.dx.personalize.ring.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

	private Paint paint;
	private RectF rect;
	/**
	 * Degrees drawn clockwise from twelve o'clock.
	 */
	private float sweepAngle;
	private float radius;
	private float iconStart;
	private float iconEnd;
	private Path path;
	private float maxProgress;
	private boolean paused;
	private boolean reverse;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ProgressView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(15.f);
		rect = new RectF();
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// draw gray background
		paint.setColor(Color.parseColor("#888f8f8f"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(radius, radius, radius, paint);
		// draw progress
		paint.setColor(Color.parseColor("#33B5E5"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		rect.set(0, 0, radius * 2, radius * 2);
		// Reverse mode draws a fixed 45° wedge starting at the sweep angle; a sweep of 90 draws
		// from three o'clock to half past four.
		if (reverse) {
			canvas.drawArc(rect, -90 + sweepAngle, 45, true, paint);
		} else {
			canvas.drawArc(rect, -90, sweepAngle, true, paint);
		}

		// draw white background
		paint.setColor(Color.parseColor("#eeeeee"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(radius, radius, radius - 5, paint);
		paint.setColor(Color.parseColor("#33B5E5"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// draw play/pause icon
		if (paused) {
			// draw pause
			rect.set(iconStart, iconStart, iconStart + (iconEnd - iconStart)
					/ 3, iconEnd);
			canvas.drawRect(rect, paint);
			rect.set(iconStart + (iconEnd - iconStart) * 2 / 3, iconStart,
					iconEnd, iconEnd);
			canvas.drawRect(rect, paint);
		} else {
			path.reset();
			path.moveTo(iconStart, iconStart);
			path.lineTo(iconStart, iconEnd);
			path.lineTo(iconEnd, iconStart + (iconEnd - iconStart) / 2);
			path.close();
			// draw play
			canvas.drawPath(path, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float width = MeasureSpec.getSize(widthMeasureSpec);
		// The radius is half the smaller side: 200x160 gives a radius of 80, with the icon running
		// from 56 to 104 on both axes.
		if (width != radius) {
			radius = width;
			float height = MeasureSpec.getSize(heightMeasureSpec);
			if (height < radius) {
				radius = height;
			}
			radius /= 2;
			iconStart = radius / 2 + radius / 5;
			iconEnd = radius * 3 / 2 - radius / 5;
		}
	}

	/**
	 * Converts to degrees, so 30 of a maximum of 120 gives 90°; setMaxProgress must be called
	 * first.
	 */
	public void setProgress(float current) {
		float progress = current / maxProgress;
		sweepAngle = 360 * progress;
	}

	/**
	 * Takes degrees directly, bypassing maxProgress.
	 */
	public void setSweepAngle(float progress) {
		this.sweepAngle = progress;
	}
	
	public void setMaxProgress(float maxProgress) {
		this.maxProgress = maxProgress;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
}
