package com.baidu.dx.personalize.search.view;

/**
 * 提供信息展示接口
 */
public interface SearchPageSource {

	/**
	 * Title, type code and icon URL that a search page shows about itself.
	 */
	public String getTitle();
	public int getType();
	public String getIconUrl();
}
