package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面数据更新的回调方法
 * 
 */
public interface OnPageItemsListener {

	/**
	 * 页面数据加载完成后更新显示的回调方法
	 * 
	 * @param loadedItems
	 *            最新载入的内容列表
	 * @param loadingIndex
	 *            载入时所在的页面索引
	 * @param totalCount
	 *            页面总数
	 */
	void onPageItemsChanged(List loadedItems, int loadingIndex, int totalCount);

}
