package com.baidu.dynamicloader.host;

import android.content.Context;

import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.plugin.PluginVerifier;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

import java.io.File;

/**
 * 动态加载模块在桌面启动时的工作：检查插件目录中已安装的插件，删除损坏的插件包，使之下次重新获取。
 */
public class DynamicLoader implements LauncherStartListener {

	private static DynamicLoader instance;

	private DynamicLoader() {
	}

	public static synchronized DynamicLoader getInstance(Context context) {
		if (instance == null) {
			instance = new DynamicLoader();
		}
		return instance;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void onLauncherStart(Context context) {
		// listFiles returns null when the plugin directory is missing or unreadable, and nothing
		// is checked then.
		File[] files = new File(PluginPaths.getPluginDir(context)).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName();
			if (f.isFile() && name.endsWith(".jar")) {
				// The ".jar" suffix is stripped because verify appends it again; for example,
				// "clock.jar" is passed as "clock".
				PluginVerifier.verify(context, name.substring(0, name.length() - ".jar".length()));
			}
		}
	}
}
