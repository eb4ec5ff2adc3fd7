package com.baidu.dx.personalize.ring.online;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

/**
 * Touch listener that switches a TextView's text color while a finger is down.
 */
public class TextColorTouchListener implements OnTouchListener {
	/**
	 * Both defaults are always replaced by the only constructor.
	 */
	private int defaultColor = Color.BLACK;
	private int pressedColor = Color.WHITE;

	public TextColorTouchListener(int defaultColor, int pressedColor) {
		super();
		this.defaultColor = defaultColor;
		this.pressedColor = pressedColor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((TextView) v).setTextColor(pressedColor);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			((TextView) v).setTextColor(defaultColor);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
