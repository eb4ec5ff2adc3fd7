package com.baidu.dynamicloader.registry;

/**
 * 一个进程中加载插件所用的代理组件类名：Activity、ListActivity、TabActivity、ActivityGroup、
 * 对话框式Activity及Service。
 */
public class PluginActivityList {

	/**
	 * Fully qualified class names, loaded on demand by PluginActivityClasses. They are
	 * package-private, so only that class reads them.
	 */
	final String activity;
	final String listActivity;
	final String tabActivity;
	final String activityGroup;
	final String dialogActivity;
	final String service;

	public PluginActivityList(String activity, String listActivity, String tabActivity,
			String activityGroup, String dialogActivity, String service) {
		this.activity = activity;
		this.listActivity = listActivity;
		this.tabActivity = tabActivity;
		this.activityGroup = activityGroup;
		this.dialogActivity = dialogActivity;
		this.service = service;
	}
}
