package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面加载的回调接口
 * 
 */
public interface OnPageLoadListener {

	/**
	 * 加载某一段页面的回调方法
	 * 
	 * @param loadingPages
	 *            需要加载的页面列表
	 * @param startIndex
	 *            需要加载的页面起始索引
	 * @param pageCount
	 *            需要加载页面的个数
	 */
	void onPageLoad(List loadingPages, int startIndex, int pageCount);

}
