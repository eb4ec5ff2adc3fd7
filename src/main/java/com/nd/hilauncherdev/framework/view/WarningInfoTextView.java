/*
 * TextView that, after setWarningText, draws an animated row of dots to the right of its centred
 * text. The first animated draw only widens the view to fit the text plus room for six dots and
 * records its size. Later draws advance the dot count, paint the dots, and post dotsUpdater 500 ms
 * ahead if it is not already scheduled.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WarningInfoTextView extends TextView {

	private int viewWidth;
	private int viewHeight;
	private String dots = "";
	private int dotCount = 0;
	private String warningText;
	private boolean animating = false;

	public WarningInfoTextView(Context context) {
		super(context);
		init(context);
	}

	public WarningInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
	}

	/**
	 * Package-visible, so DotsRunnable can reach them; while scheduled is set, dispatchDraw posts
	 * no further updater.
	 */
	boolean scheduled = false;
	long lastUpdate = 0;
	private Runnable dotsUpdater = new DotsRunnable(this);

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (this.animating == false || warningText == null)
			return;

		if (viewHeight <= 0 || viewWidth <= 0) {
			// Reserve room for the text plus the animated dots
			viewWidth = (int) (measureTextWidth(this.getPaint(), warningText) + measureTextWidth(this.getPaint(), "...") * 2);
			// viewHeight is read from the current height, so a view not yet laid out repeats this
			// sizing on the next draw.
			this.setWidth(viewWidth);
			viewHeight = this.getHeight();

			return;
		}

		advanceDots();
		canvas.save();
		float textWidth = measureTextWidth(this.getPaint(), warningText);
		// The baseline sits halfway down the view plus half a line height, and the dots start 2 px
		// after where the centred text ends.
		float y = (viewHeight + getLineHeight(this.getPaint())) / 2;
		float warningTextX = (viewWidth - textWidth) / 2;
		float dotsX = (viewWidth - textWidth) / 2 + textWidth + 2;
		canvas.drawText(dots, dotsX, y, getPaint());
		canvas.restore();

		if (!scheduled) {
			scheduled = true;
			postDelayed(dotsUpdater, 500);

		}
	}

	/**
	 * Each call advances one step in a four-step cycle: "", ".", "..", "...", then back to "" once
	 * dotCount wraps from 4 to 0.
	 */
	void advanceDots() {
		if ( dotCount >= 4) {
			dotCount = 0;
		}

		updateDots();

		dotCount++;
	}

	private void updateDots() {
		if (dotCount == 0) {
			dots = "";
		} else {
			dots = dots + ".";
		}
	}

	private float getLineHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

    private float measureTextWidth(Paint p, String text) {
        return p.measureText(text);
    }

    /**
     * Starts the animation; TextView draws the text itself, and this view adds only the dots.
     */
    public void setWarningText(String text) {
    	this.warningText = text;
    	animating = true;
    	setText(text);
    }

}
