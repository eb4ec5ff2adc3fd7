package com.nd.android.pandahome2.upgrade;

/**
 * 升级/推荐应用：名称、包名、描述、大小、图标与下载地址、渠道，以及已缓存的图标路径。
 * scope与channel限定推荐面向的渠道("all"为全部)。
 */
public class AppInfo {

	public String name;
	public String identifier;
	public String desc;
	public String size;
	public String iconUrl;
	public String downloadUrl;
	public String channelId;
	public String channelDesc;
	/** 缓存中的图标文件，未缓存时为空 */
	public String localPath;
	/**
	 * Defaults to "all" so that an unset scope reaches every channel.
	 */
	public String scope = "all";
	public String channel = "";
}
