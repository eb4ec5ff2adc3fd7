package com.baidu.dynamicloader.holder;

/**
 * 代理Activity中持有的插件Activity：其类与实例。
 */
public class PluginHost {

	/**
	 * Both stay null until set, and PluginDispatcher skips a holder whose object is null.
	 */
	private Class<?> pluginClass;
	private Object pluginObject;

	public Class<?> getPluginClass() {
		return pluginClass;
	}

	public void setPluginClass(Class<?> pluginClass) {
		this.pluginClass = pluginClass;
	}

	public Object getPluginObject() {
		return pluginObject;
	}

	public void setPluginObject(Object pluginObject) {
		this.pluginObject = pluginObject;
	}
}
