/*
 * Reports soft-keyboard state to a KeyboardStateListener by comparing this layout's bottom edge
 * across layout passes: -1 on the first layout, -3 whenever the bottom sits above the largest
 * bottom seen so far, and -2 when it returns to that value after a -3.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 设置搜索中心界面键盘状态监听的layout
 * @see 	KeyboardStateListener
 *
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	
	private KeyboardStateListener listener;
	//是否已完成首次布局
	private boolean laidOut = false;
	private int lastHeight;
	private boolean keyboardShown = false;
	
	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}
	
	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setKeyboardStateListener(KeyboardStateListener listener){
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if(!laidOut){
			laidOut = true;
			lastHeight = b;
			if(listener != null){
				//首次布局
				listener.onKeyboardStateChanged(-1);
			}
		}else {
			lastHeight = (lastHeight < b) ? b : lastHeight;
		}
		
		// Example: the first layout ends at bottom 1200 and the keyboard moves it to 700, so 1200
		// > 700 sends -3 on each such pass; back at 1200, the check below sends -2.
		if(laidOut && lastHeight > b){
			keyboardShown = true;
			//键盘弹出的状态
			if(listener != null){
				listener.onKeyboardStateChanged(-3);
			}
		}
		if(laidOut &&  keyboardShown && lastHeight == b){
			keyboardShown = false;
			//键盘隐藏的状态
			if(listener != null){
				listener.onKeyboardStateChanged(-2);
			}
		}
	}

}
