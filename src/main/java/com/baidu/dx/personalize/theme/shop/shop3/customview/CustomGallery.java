/*
 * A Gallery that takes over a drag only when it is clearly horizontal, and that moves by one item
 * per fling. Interception starts on ACTION_DOWN, when the start point is recorded and fed to the
 * gallery's own touch handling. After that, a move is claimed only when the horizontal distance is
 * more than twice the vertical distance.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 水平滚动的gallery
 */
public class CustomGallery extends Gallery {
	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGallery(Context context) {
		super(context);
	}

	private float downX = 0;
	private float downY = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The down event is fed to onTouchEvent because interception still returns false here,
			// so the gallery sees the start of the gesture.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float xdiff = Math.abs(ev.getX() - downX);
			float ydiff = Math.abs(ev.getY() - downY);
			// xdiff 30 and ydiff 10 give 20 < 30, so the drag is intercepted. xdiff 20 and ydiff
			// 10 give 20 >= 20, so the child keeps it.
			if (ydiff * 2 >= xdiff) {
				return false;
			}
			return true;
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}

	/**
	 * A fling becomes a single D-pad key press instead of a velocity scroll.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Dragging the finger to the right maps to KEYCODE_DPAD_LEFT; any other case, including
		// equal X, maps to RIGHT.
		if (e2.getX() > e1.getX()) { // left
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else { // right
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}
}
