/*
 * Broadcast handler for two actions. The first enables a dynamic widget plugin from string extras
 * and announces success with a follow-up broadcast. The second launches a plugin's activity or
 * service from a jar in the plugin directory, chosen by the notify_type extra.
 */
package com.baidu.dynamicloader.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.dynamicloader.widget.WidgetPosition;
import com.baidu.dynamicloader.widget.WidgetType;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.plugin.PluginUtils;
import com.baidu.dynamicloader.service.PluginLoaderService;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

import java.io.File;

/**
 * 动态插件 receiver
 */
public class DyanmicWidgetReceiver extends HiBroadcastStaticReceiver {

	@Override
	public void handleReceive(Context context, Intent intent) {

		
		if (intent != null) {
			String action = intent.getAction();
			if ("com.baidu.android.action.DYNAMIC_WIDGET_ENABLE".equals(action)) {

				String pluginPkg = intent.getStringExtra("plugin_name");

				try {

					// The type and position extras arrive as strings; a missing or non-numeric
					// value makes parseInt throw, and the catch below only prints it, so no plugin
					// is enabled.
					int type = Integer
							.parseInt(intent.getStringExtra("widget_type"));

					int position = Integer.parseInt(intent
							.getStringExtra("widget_pos_type"));

					boolean result = PluginUtils.enablePlugin(context,
							WidgetType.fromInt(type),
							WidgetPosition.fromInt(position), "", pluginPkg, null);

					if (result) {
						Intent notifyIntent = new Intent(
								"nd.panda.action.internal.dynamicwidget.enable_plugin");
						notifyIntent.putExtra("pkgs",
								pluginPkg);

						context.sendBroadcast(notifyIntent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if ("com.baidu.android.action.RECEIVE_NOTIFICATION"
					.equals(action)) {

				String pkg = intent
						.getStringExtra("plugin_pkg_name");

				// Defaults to 1, so a notification with no notify_type starts the plugin activity;
				// values other than 1 and 2 do nothing.
				int type = intent.getIntExtra(
						"notify_type",
						1);

				// The jar path is the plugin directory joined with the package name and .jar, then
				// made absolute before launching.
				String pluginPath = PluginPaths.getPluginDir(context) + pkg
						+ ".jar";

				File pluginFile = new File(pluginPath);
				pluginPath = pluginFile.getAbsolutePath();

				switch (type) {

				case 1: // activity

					PluginLauncher.startPluginActivity(context, pluginPath,
							pkg, intent, -1, false);

					break;

				case 2: // service

					PluginLauncher.startPluginService(
							PluginLoaderService.class, context, pluginPath,
							pkg, intent);
					break;

				default:
					break;

				}

			}
		}
	}
}
