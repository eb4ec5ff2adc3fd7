/*
 * Two callbacks: onPullDown receives the touch-down Y coordinate, and onPullUp takes nothing.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑动状态的改变回调接口
 */
public interface OnSlideStateListener {
	void onPullDown(int touchDownY);

	void onPullUp();
}
