package com.nd.hilauncherdev.webapp.loader;

import java.io.Serializable;

/**
 * 一个 Web 应用的记录：既是服务端模块列表中的一项（模块字段），也是本地保存的 Web 应用信息
 */
public class WebAppEntry implements Serializable {

	/**
	 * Fixed at 1; changing it, or renaming or retyping fields, makes older serialized entries
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 服务端模块 id（ModuleId） */
	public String id;
	public long serverId;
	/** 本地 Web 应用 id（包名形式） */
	public String webAppId;
	public String pkg;

	public String name;
	public String title;
	public String appName;
	public String desc;
	public String description;

	public String url;
	public String webUrl;
	/** 实际抓取显示的网址 */
	public String crawUrl;
	/** 应用的入口网址，作为它的标识 */
	public String appUrl;
	public String iconUrl;
	public String downloadUrl;
	/** 抓取网页时使用的规则 */
	public String rules;

	public int orientation;
	public int fullscreen;
	/** 1 为横屏全屏显示 */
	public int landscapeMode;
	/** 支持的屏幕方向：0 随重力切换 */
	public int suportMode;

	public String version;
	public String versionName;
	public String versionCode;

	public int themeId;
	public int type;
	public int price;
	public String identifier;
	public int direction;
}
