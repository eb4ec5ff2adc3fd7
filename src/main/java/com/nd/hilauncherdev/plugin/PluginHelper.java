package com.nd.hilauncherdev.plugin;

/**
 * 桌面插件的辅助对象，桌面暂停时释放。
 * Launcher only declares it (null) and releases it in onPause; nothing in the app creates one, so
 * it holds no resources and release() has nothing to free.
 */
public class PluginHelper {

	public void release() {
	}
}
