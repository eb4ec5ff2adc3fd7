package com.nd.hilauncherdev.framework.view.commonsliding.page;

/**
 * 滑动状态
 * 
 */
public interface SlidingController {

	/**
	 * 设置滑动的偏移量
	 * 
	 * @param amount
	 *            滑动的偏移量
	 */
	void setSlideAmount(int amount);

	/**
	 * 获取当前滑动进度
	 * 
	 * @return 当前滑动的进度
	 */
	int getProgress();

	/**
	 * 是否可滑动
	 * 
	 * @return 返回true表示可滑动，否则不可滑动
	 */
	boolean isSlideEnabled();

}
