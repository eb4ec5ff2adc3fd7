package com.baidu.dx.personalize.search.view;

/**
 * 提供信息展示接口
 */
public interface SearchPageSource {

	/**
	 * Module key, shop resource type and statistics name of a search page.
	 */
	public String getModuleType();
	public int getResType();
	public String getStatName();
}
