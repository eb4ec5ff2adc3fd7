/*
 * Default Transfer. checkState delegates to PluginResolver with the plugin directory, and
 * startTransfer launches the plugin from that directory plus the version, reporting to the
 * listener. Each launching state calls onFinish before starting the plugin activity. The outer
 * states first record the widget with the online Wi-Fi position, and the inner states with the
 * offline position.
 */
package com.baidu.dynamicloader.transfer.impl;

import android.content.Context;
import android.content.Intent;

import com.baidu.dynamicloader.api.Transfer;
import com.baidu.dynamicloader.api.TransferListener;
import com.baidu.dynamicloader.api.TransferState;
import com.baidu.dynamicloader.data.PluginInfo;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.plugin.PluginResolver;
import com.baidu.dynamicloader.plugin.PluginUtils;
import com.baidu.dynamicloader.widget.WidgetPosition;
import com.baidu.dynamicloader.widget.WidgetType;

public class PluginTransfer implements Transfer {

	private Context context;
	/**
	 * Starts as a no-op listener, so the callbacks need no null check before setListener runs.
	 */
	private TransferListener listener;

	public PluginTransfer(Context context) {
		super();
		this.context = context;
		this.listener = new NoOpTransferListener();
	}

	@Override
	public void setListener(TransferListener l) {
		this.listener = l;
	}

	@Override
	public TransferState checkState(String clz, String version,
			String[] otherPlugins, PluginInfo local, boolean isLaunched) {
		return PluginResolver.resolveState(context,
				PluginPaths.getPluginDir(context), clz, version, otherPlugins,
				local, isLaunched);
	}

	@Override
	public void startTransfer(TransferState state, String pluginMainClass,
			String version, Intent intent) {
		String checkPath;
		try {
			// The version is appended to the directory path with no separator added.
			checkPath = PluginPaths.getPluginDir(context) + version;
			// States without a case, such as NEED_DOWNLOAD or NEED_UPGRADE_LAUNCHER, do nothing
			// and call no listener method.
			switch (state) {
			case NEED_UPGRADE:
				listener.onFinish(context);
				PluginLauncher.startPluginActivity(context, checkPath,
						pluginMainClass, intent, 0, false);
				break;
			case NORMAL:
				// 直接打开
				listener.onFinish(context);
				PluginLauncher.startPluginActivity(context, checkPath,
						pluginMainClass, intent, 0, false);
				break;
			case OUTTER_PLUGIN:
			case OUT_OF_SYNC_FOR_OUTTER:
				// Only the inner states pass the main class name to recordWidget; the outer ones
				// pass an empty string.
				PluginUtils.recordWidget(context, WidgetType.MYPHONE_TYPE,
						WidgetPosition.ONLINE_WIFI_TYPE, "", version, listener);
				listener.onFinish(context);
				PluginLauncher.startPluginActivity(context, checkPath,
						pluginMainClass, intent, 0, false);
				break;
			case INNER_PLUGIN:
			case OUT_OF_SYNC_FOR_INNER:
				PluginUtils.recordWidget(context, WidgetType.MYPHONE_TYPE,
						WidgetPosition.OFFLINE_TYPE, pluginMainClass, version,
						listener);
				listener.onFinish(context);
				PluginLauncher.startPluginActivity(context, checkPath,
						pluginMainClass, intent, 0, false);
				break;
			case ERROR:
				listener.onError(context, -1);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception from path lookup, recording or launch is reported as error -1, the
			// same code the ERROR state uses.
			listener.onError(context, -1);
			e.printStackTrace();
		}
	}

}
