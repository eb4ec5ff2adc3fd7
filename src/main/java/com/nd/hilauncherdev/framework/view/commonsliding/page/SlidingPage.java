package com.nd.hilauncherdev.framework.view.commonsliding.page;

import java.util.List;

/**
 * 滑动页面对象
 * 
 */
public interface SlidingPage {

	/**
	 * 当前页面是否加载完毕
	 * 
	 * @return 是则返回true，否则返回false
	 */
	boolean isLoaded();

	/**
	 * 设置当前页面加载是否加载完毕
	 * 
	 * @param loaded
	 *            如果加载完毕则为true，否则为false
	 */
	void setLoaded(boolean loaded);

	/**
	 * 获取当前页面的列数
	 * 
	 * @return 返回页面列数
	 */
	int getColumns();

	/**
	 * 获取当前页面的行数
	 * 
	 * @return 返回页面行数
	 */
	int getRows();

	/**
	 * 获取自定义的标记
	 * 
	 * @return 返回自定义标记
	 */
	Object getTag();

	/**
	 * 设置自定义标记
	 * 
	 * @param tag
	 *            需要设置的自定义标记
	 */
	void setTag(Object tag);

	/**
	 * 获取页面内容项的列表
	 * 
	 * @return 返回页面内容项列表
	 */
	List getItems();

	/**
	 * 获取页面总数
	 * 
	 * @return 返回页面总数
	 */
	int getPageCount();

	/**
	 * 获取当前页面的索引
	 * 
	 * @return 返回页面索引
	 */
	int getPageIndex();

	/**
	 * 获取当前页面的偏移量
	 * 
	 * @return 当前页面的偏移量
	 */
	int getPageOffset();

	/**
	 * 是否拖拽中
	 */
	boolean isDragging();

	/**
	 * 设置是否拖拽中
	 */
	void setDragging(boolean dragging);

	/**
	 * 设置滚动状态
	 */
	void setScrollState(int scrollState);

	/**
	 * 获取滚动状态
	 */
	int getScrollState();

	/**
	 * 设置滚动位置
	 */
	void setScrollOffset(int scrollOffset);

	/**
	 * 获取滚动位置
	 */
	int getScrollOffset();

	/**
	 * 获取内容项偏移量
	 */
	int getItemOffset();

	/**
	 * 获取内容项个数
	 */
	int getItemCount();

	/**
	 * 设置内容项个数
	 */

	void setItemCount(int itemCount);

	/**
	 * 设置内容项偏移量
	 */
	void setItemOffset(int itemOffset);

}
