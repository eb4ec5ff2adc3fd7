package com.nd.hilauncherdev.settings.search;

/**
 * 一条可搜索的设置项（来自 assets/SettingSearch.db）
 */
public class SearchConfigItem {

	final SearchConfigManager manager;

	public int id;
	/** 显示名称 */
	public String name;
	/** 名称的拼音，用于拼音匹配 */
	public String phoneticizeName;
	public String iconSrc;
	/** 点击后打开的设置界面 */
	public String className;
	public String summary;
	/** 所在的上级设置界面名称 */
	public String parentsName;
	public boolean leaf;
	/** 名称中命中关键字的字符位置 */
	public Integer[] matchIndices;

	SearchConfigItem(SearchConfigManager manager) {
		this.manager = manager;
	}

	/** 同一设置项（id 相同）只算一条 */
	@Override
	public boolean equals(Object o) {
		return o instanceof SearchConfigItem && ((SearchConfigItem) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
