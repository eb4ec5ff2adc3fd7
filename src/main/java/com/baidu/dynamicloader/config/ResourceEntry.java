package com.baidu.dynamicloader.config;

/**
 * client.xml中的一项资源：宿主使用的key对应插件内的布局名与图片名。
 */
public class ResourceEntry {

	private final String layoutName;
	private final String drawableName;

	/**
	 * Either name is null when its attribute is absent from client.xml.
	 */
	public ResourceEntry(String layoutName, String drawableName) {
		this.layoutName = layoutName;
		this.drawableName = drawableName;
	}

	public String getLayoutName() {
		return layoutName;
	}

	public String getDrawableName() {
		return drawableName;
	}
}
