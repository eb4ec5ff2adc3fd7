package com.baidu.dynamicloader.api;

import android.content.Intent;

import com.baidu.dynamicloader.data.PluginInfo;

/**
 * 插件转移：判定插件状态，按状态安装并启动插件。
 */
public interface Transfer {

	void setListener(TransferListener listener);

	/**
	 * The returned state is what startTransfer takes as its state argument.
	 */
	TransferState checkState(String pluginMainClass, String version, String[] otherPlugins,
			PluginInfo local, boolean isLaunched);

	void startTransfer(TransferState state, String pluginMainClass, String version, Intent intent);
}
