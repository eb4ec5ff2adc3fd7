package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 页面滑动进度的回调接口
 */
public interface OnSlideProgressListener {

	/**
	 * 页面滑动开始
	 */
	void onProgressStart();

	/**
	 * 页面滑动进度的回调方法
	 * 
	 * @param slideProgress
	 *            当前滑动进度
	 */
	void onProgressChanged(int slideProgress);

}
