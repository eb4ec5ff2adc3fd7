/*
 * Plain data record of a web item with no behavior of its own; every field starts unset.
 */
package com.nd.hilauncherdev.webapp.data;

public class WebAppItem {
	public long id;

	public String name;

	public String url;

	public String iconUrl;

	public long time;

	public String description;

	/** 所属 Web 应用的 id */
	public String webAppId;

	public String title;

	/** 广告 Web 应用的入口网址与名称 */
	public String appUrl;

	public String appName;

	public long savetime;

	public String category;

	public WebAppItem() {

	}

}
