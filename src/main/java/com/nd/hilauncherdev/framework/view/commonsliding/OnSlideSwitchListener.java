package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.ViewGroup;

/**
 * 滑动视图的标签切换回调
 * 
 */
public interface OnSlideSwitchListener {

	/**
	 * 开始切换视图
	 * 
	 * @param switchingIndex
	 *            即将切换到的页面索引
	 */
	void onSwitchBegin(int switchingIndex);

	/**
	 * 切换页面时的回调
	 * 
	 * @param switchingView
	 *            所要切换的视图
	 * @param switchingIndex
	 *            即将切换到的页面索引
	 */
	void onSwitchPage(ViewGroup switchingView, int switchingIndex);

	/**
	 * 切换完毕后的回调
	 * 
	 * @param switchingIndex
	 *            切换到的页面索引
	 */
	void onSwitchEnd(int switchingIndex);

}
