package com.baidu.dynamicloader.widget;

import android.content.Context;

import com.baidu.dynamicloader.plugin.PluginPaths;

/**
 * 插件的种类，决定其安装目录：MYPHONE_TYPE为"我的手机"插件，WIDGET_TYPE为桌面小部件。
 */
public enum WidgetType {
	/**
	 * Plugin records store these codes, so they must not change.
	 */
	MYPHONE_TYPE(0), WIDGET_TYPE(1);

	private final int code;

	WidgetType(int code) {
		this.code = code;
	}

	public static WidgetType fromInt(int code) {
		for (WidgetType t : values()) {
			if (t.code == code) {
				return t;
			}
		}
		// Unknown codes fall back to MYPHONE_TYPE.
		return MYPHONE_TYPE;
	}

	public static int getTypeCode(WidgetType type) {
		return type.code;
	}

	/** 该种插件的安装目录，以分隔符结尾 */
	public String getDirPath(Context context) {
		return this == WIDGET_TYPE ? PluginPaths.getWidgetsDir(context) : PluginPaths.getPluginDir(context);
	}
}
