package com.baidu.dynamicloader.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * 按进程名登记加载插件的代理组件。未登记的进程使用dynamicloader自带的代理组件。
 */
public class PluginActivityClasses {

	/**
	 * Used for every process that has not been registered.
	 */
	private static final PluginActivityList DEFAULTS = new PluginActivityList(
			"com.baidu.dynamicloader.activity.PluginLoaderActivity",
			"com.baidu.dynamicloader.activity.PluginLoaderListActivity",
			"com.baidu.dynamicloader.activity.PluginLoaderTabActivity",
			"com.baidu.dynamicloader.activity.PluginLoaderActivityGroup",
			"com.baidu.dynamicloader.activity.PluginLoaderActivityForDialog",
			"com.baidu.dynamicloader.service.PluginLoaderService");

	private static final Map<String, PluginActivityList> registered = new HashMap<String, PluginActivityList>();

	/**
	 * Registering a process again replaces its earlier list.
	 */
	public static synchronized void register(String processName, PluginActivityList list) {
		registered.put(processName, list);
	}

	private static synchronized PluginActivityList lookup(String processName) {
		PluginActivityList list = registered.get(processName);
		return list != null ? list : DEFAULTS;
	}

	private static Class<?> load(String className) {
		try {
			// The class is loaded by the class loader of this class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Fails at once instead of returning null, so a misnamed proxy shows up on first use.
			throw new IllegalStateException("plugin proxy class missing: " + className, e);
		}
	}

	public static Class<?> getActivityClass(String processName) {
		return load(lookup(processName).activity);
	}

	public static Class<?> getListActivityClass(String processName) {
		return load(lookup(processName).listActivity);
	}

	public static Class<?> getTabActivityClass(String processName) {
		return load(lookup(processName).tabActivity);
	}

	public static Class<?> getActivityGroupClass(String processName) {
		return load(lookup(processName).activityGroup);
	}

	public static Class<?> getDialogActivityClass(String processName) {
		return load(lookup(processName).dialogActivity);
	}

	/** 该进程中运行插件Service的代理Service类 */
	public static Class<?> forProcess(String processName) {
		// Returns the proxy Service class from the process's list.
		return load(lookup(processName).service);
	}
}
