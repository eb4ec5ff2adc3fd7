/*
 * Two callbacks: onSlideDown receives the touch-down Y coordinate, and onSlideUp takes nothing.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑动视图的滑动回调接口
 * 
 */
public interface OnSlidePageListener {
	void onSlideDown(int touchDownY);

	void onSlideUp();
}
