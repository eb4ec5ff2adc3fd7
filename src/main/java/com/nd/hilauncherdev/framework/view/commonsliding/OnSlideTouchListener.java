package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * 页面触摸开始的回调接口
 * 
 */
public interface OnSlideTouchListener {

	/**
	 * 页面被触摸时的回调
	 * 
	 * @param slideView
	 *            发生触摸的视图
	 * @param slidingIndex
	 *            发生触摸所在的分区
	 * @param touchDownX
	 *            触发触摸的横坐标
	 * @param touchDownY
	 *            触发触摸的纵坐标
	 * @param slidingPage
	 *            发生触摸所在的页面信息
	 * @return 是否拦截触摸事件
	 */
	boolean onSlideTouch(View slideView, int slidingIndex, int touchDownX, int touchDownY, SlidingPage slidingPage);

}
