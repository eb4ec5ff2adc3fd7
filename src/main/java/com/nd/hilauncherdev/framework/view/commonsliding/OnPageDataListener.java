package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面更新的回调接口
 * 
 */
public interface OnPageDataListener {

	/**
	 * 页面发生改变时的回调方法
	 * 
	 * @param updatedPages
	 *            发生改变的页面列表
	 * @param startIndex
	 *            更新页面的起始索引
	 * @param pageCount
	 *            更新页面的个数
	 */
	void onPageDataChanged(List updatedPages, int startIndex, int pageCount);

}
