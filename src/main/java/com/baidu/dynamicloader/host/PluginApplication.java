package com.baidu.dynamicloader.host;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主Application实现此接口：按插件dex路径记录已创建的插件Application，每个插件只创建一次。
 */
public interface PluginApplication {

	/**
	 * Interface fields are static, so every implementer shares one map in the process. Access
	 * locks on the map because HashMap is not thread-safe.
	 */
	Map<String, Application> PLUGIN_APPLICATIONS = new HashMap<String, Application>();

	default Application getPluginApplication(String dexPath) {
		synchronized (PLUGIN_APPLICATIONS) {
			return PLUGIN_APPLICATIONS.get(dexPath);
		}
	}

	default void putPluginApplication(String dexPath, Application application) {
		synchronized (PLUGIN_APPLICATIONS) {
			// A second put for the same path replaces the earlier Application.
			PLUGIN_APPLICATIONS.put(dexPath, application);
		}
	}
}
