package com.baidu.dynamicloader.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件包assets/client.xml的内容：包名、是否为小部件、资源表(key到ResourceEntry)。
 */
public class ClientConfig {

	/**
	 * The fields are package-private so that ClientXmlParser can fill them.
	 */
	String packageName;
	boolean widgetFlag;
	final Map<String, ResourceEntry> resourceMap = new HashMap<String, ResourceEntry>();

	public String getPackageName() {
		return packageName;
	}

	/**
	 * This returns the live map, so changes made by a caller alter this config.
	 */
	public Map<String, ResourceEntry> getResourceMap() {
		return resourceMap;
	}

	public boolean isWidgetFlagSet() {
		return widgetFlag;
	}
}
