package com.baidu.dynamicloader.host;

import android.content.Context;

/**
 * 插件回调宿主的接口。
 */
public interface PluginCallback {

	/**
	 * PluginUtils.handleCallback reads tag as an apk path and message as a package name.
	 */
	void onPluginCallback(Context context, String tag, String message);
}
