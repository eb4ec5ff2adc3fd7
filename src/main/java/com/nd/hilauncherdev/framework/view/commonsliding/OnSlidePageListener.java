package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑动视图的滑动回调接口
 * 
 */
public interface OnSlidePageListener {

	/**
	 * 页面发生切换时的回调
	 * 
	 * @param pageIndex
	 *            即将切换到的页面索引
	 */
	public void onPageSelected(int pageIndex);

	/**
	 * 页面切换完成后的回调
	 */
	public void onPageIdle();

}
