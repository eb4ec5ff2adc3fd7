package com.baidu.dynamicloader.exception;

/**
 * 插件加载失败：apk不存在、资源或类无法加载。
 */
public class PluginLoadException extends Exception {

	public PluginLoadException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure, such as a reflection error, as the cause.
	 */
	public PluginLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
