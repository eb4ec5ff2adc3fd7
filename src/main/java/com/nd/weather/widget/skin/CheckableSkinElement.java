package com.nd.weather.widget.skin;

/**
 * 包含checked状态的皮肤元素
 *
 */
public final class CheckableSkinElement extends SkinElement {
	// 是否已选中
	public boolean checked;
	// 关联的标签
	public String label;

}
