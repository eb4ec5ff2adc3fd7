/*
 * A Gallery subclass that takes over gestures that are mostly horizontal and turns each fling into
 * a single one-item step. onInterceptTouchEvent records the down point and gives it to the
 * Gallery's own touch handling. It claims the gesture once horizontal travel exceeds twice the
 * vertical travel. onFling replaces momentum scrolling with one D-pad key press.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 水平滑动时拦截触摸事件，每次滑动只切换一项
 * 
 */
public class CustomGallery extends Gallery {

	private float mDownX;
	private float mDownY;

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		boolean onInterceptd = false;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = e.getX();
			mDownY = e.getY();
			// Passing DOWN to the Gallery means it has already seen the start of the gesture if
			// the gesture is intercepted later.
			super.onTouchEvent(e);
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(e.getX() - mDownX);
			float dy = Math.abs(e.getY() - mDownY);
			// e.g. dx 30 with dy 10 intercepts; dx 15 with dy 10 does not.
			if (dx >  dy * 2) {
				onInterceptd = true;
			}
			break;
		}
		return onInterceptd;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e2.getX() > e1.getX()) {
			// 向右滑动，切换到上一项
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			// 向左滑动，切换到下一项
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}
}
