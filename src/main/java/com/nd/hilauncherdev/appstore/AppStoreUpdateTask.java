/*
 * Asks the installed market plugin to refresh its update data, as a Runnable run on a background
 * executor. run first verifies the plugin in the plugin directory. It then builds a class loader
 * over the jar with its dex-opt and native library paths, loads the plugin's PandaSpace class by
 * reflection and invokes requestUpdateData with the context, true and the URL-encoded CUID.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Context;

import com.baidu.dynamicloader.activity.PluginContext;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.plugin.PluginUtils;
import com.baidu.dynamicloader.plugin.PluginVerifier;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.datamodel.AppDataPaths;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * 应用市场更新任务
 */
class AppStoreUpdateTask implements Runnable {
	final AppStoreLauncherHook owner;
	/**
	 * 上下文对象
	 */
	private final Context context;

	AppStoreUpdateTask(AppStoreLauncherHook hook,
			Context ctx) {
		owner = hook;
		context = ctx;
	}

	/**
	 * 应用市场更新任务
	 */
	@Override
	public void run() {
		String pluginPath = AppDataPaths.PLUGIN_DIR
				+ "com.wireless.assistant.mobile.market" + ".jar";
		// If verification fails, the task returns without loading any code from the jar.
		if (!PluginVerifier.checkPlugin(this.context,
				PluginPaths.getPluginDir(this.context),
				"com.wireless.assistant.mobile.market"))
			return;
		try {
			ClassLoader pluginContext = PluginContext
					.createClassLoader(pluginPath, PluginUtils.getDexOptPath(
							this.context, "com.wireless.assistant.mobile.market"),
							PluginUtils.getLibPath(this.context,
									"com.wireless.assistant.mobile.market"), null);

			Class<?> PandaSpaceClass = pluginContext.loadClass("com.wireless.assistant.mobile.market.PandaSpace");
			Method method = PandaSpaceClass.getDeclaredMethod("requestUpdateData",
					new Class[] { Context.class, Boolean.TYPE, String.class });
			// The Class object is passed as the receiver, and Method.invoke ignores the receiver
			// when the target method is static.
			method.invoke(PandaSpaceClass, new Object[] { this.context,
					Boolean.valueOf(true), URLEncoder.encode(NdAnalytics.getCUID(this.context)) });
		} catch (Exception e) {
			// A failed load, lookup or call is only printed and does not propagate out of run.
			e.printStackTrace();
		}
	}
}
