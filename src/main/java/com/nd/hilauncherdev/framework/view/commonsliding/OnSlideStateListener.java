package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑动状态的改变回调接口
 */
public interface OnSlideStateListener {

	/**
	 * 滑动状态改变
	 * 
	 * @param slideProgress
	 *            当前滑动状态
	 */
	void onSlideStateChanged(int slideProgress);

	/**
	 * 重置滑动状态
	 */
	void onSlideReset();

}
