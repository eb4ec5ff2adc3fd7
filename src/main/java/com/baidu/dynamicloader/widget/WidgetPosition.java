package com.baidu.dynamicloader.widget;

import android.content.Context;

import com.baidu.dynamicloader.plugin.PluginPaths;

/**
 * 插件包的来源：OFFLINE_TYPE随宿主一起提供(在插件目录中)，ONLINE_TYPE为普通下载，
 * ONLINE_WIFI_TYPE为wifi下下载。
 */
public enum WidgetPosition {
	/**
	 * recordWidget stores these codes, so they must not change.
	 */
	OFFLINE_TYPE(0), ONLINE_TYPE(1), ONLINE_WIFI_TYPE(2);

	private final int code;

	WidgetPosition(int code) {
		this.code = code;
	}

	public static WidgetPosition fromInt(int code) {
		for (WidgetPosition p : values()) {
			if (p.code == code) {
				return p;
			}
		}
		// Unknown codes fall back to OFFLINE_TYPE.
		return OFFLINE_TYPE;
	}

	public static int getPositionCode(WidgetPosition position) {
		return position.code;
	}

	/** 该来源的插件包所在目录，以分隔符结尾 */
	public String getDirPath(Context context) {
		switch (this) {
		case ONLINE_TYPE:
			return PluginPaths.getDownloadsDir(context);
		case ONLINE_WIFI_TYPE:
			return PluginPaths.getWifiDownloadDir(context);
		// OFFLINE_TYPE uses the plugin directory.
		default:
			return PluginPaths.getPluginDir(context);
		}
	}
}
