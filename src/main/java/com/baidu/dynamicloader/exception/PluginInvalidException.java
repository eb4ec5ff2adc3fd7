package com.baidu.dynamicloader.exception;

/**
 * 插件包不合法：缺少assets/client.xml或其内容有误。
 */
public class PluginInvalidException extends Exception {

	/**
	 * The message is the only detail; this exception carries no cause.
	 */
	public PluginInvalidException(String message) {
		super(message);
	}
}
