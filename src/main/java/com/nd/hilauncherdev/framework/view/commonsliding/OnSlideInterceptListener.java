package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * 滑动拦截回调接口
 * 
 */
public interface OnSlideInterceptListener {

	/**
	 * 是否拦截滑动的回调
	 * 
	 * @param slideView
	 *            发生滑动的视图
	 * @param slidingIndex
	 *            发生滑动所在的分区
	 * @param touchDownX
	 *            触发滑动的横坐标
	 * @param touchDownY
	 *            触发滑动的纵坐标
	 * @param slidingPage
	 *            发生滑动所在的页面信息
	 * @return 是否可以滑动
	 */
	boolean onSlideIntercept(View slideView, int slidingIndex, int touchDownX, int touchDownY, SlidingPage slidingPage);

}
