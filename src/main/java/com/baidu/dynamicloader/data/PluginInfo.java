package com.baidu.dynamicloader.data;

/**
 * 登记的插件：主类、安装文件名(即版本名)、下载地址、要求的最低宿主版本。
 */
public class PluginInfo {

	private final String mainClass;
	private final String version;
	private final String downloadUrl;
	private final int minHostVersion;

	public PluginInfo(String mainClass, String version, String downloadUrl, int minHostVersion) {
		this.mainClass = mainClass;
		this.version = version;
		this.downloadUrl = downloadUrl;
		this.minHostVersion = minHostVersion;
	}

	public String getMainClass() {
		return mainClass;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getMinHostVersion() {
		return minHostVersion;
	}
}
