/*
 * Two callbacks: onSlideLeftToRight receives the last X coordinate, and onSlideRightToLeft takes
 * nothing.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 页面滑动进度的回调接口
 */
public interface OnSlideProgressListener {
	void onSlideLeftToRight(int lastX);

	void onSlideRightToLeft();
}
