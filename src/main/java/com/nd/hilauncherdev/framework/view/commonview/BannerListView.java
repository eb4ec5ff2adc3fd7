/*
 * ListView whose interception of move events can be switched off by one static flag shared by
 * every instance. While touchLocked is set, ACTION_MOVE is not intercepted, so child views keep
 * the gesture.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class BannerListView extends ListView {
	private static boolean touchLocked = false;
	
	public BannerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		int action = ev.getAction();
		// Down and up clear the lock, so it lasts at most until the current gesture ends.
		if (action == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == action) {
			touchLocked = false;
		}
		if (MotionEvent.ACTION_MOVE == action && touchLocked) {
			intercepted = false;
		} else {
			intercepted = super.onInterceptTouchEvent(ev);
		}
		return intercepted;
	}
	
	/**
	 * The View argument is not used; the flag affects all instances.
	 */
	public static void setTouchLocked(View v, boolean locked){
		touchLocked = locked;
	}
	
	public static boolean  isTouchLocked(View v){
		return touchLocked;
	}
}
