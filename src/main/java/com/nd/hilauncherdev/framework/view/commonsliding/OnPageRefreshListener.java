package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面包含信息变化时的回调接口
 * 
 */
public interface OnPageRefreshListener {

	/**
	 * 页面信息发生变化时的回调方法
	 * 
	 * @param refreshPages
	 *            发生变化的页面列表
	 * @param startIndex
	 *            发生变化的页面起始索引
	 * @param pageCount
	 *            发生变化的页面个数
	 */
	void onPageRefresh(List refreshPages, int startIndex, int pageCount);

}
