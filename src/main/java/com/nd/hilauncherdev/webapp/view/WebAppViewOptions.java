package com.nd.hilauncherdev.webapp.view;

/**
 * 打开一个 Web 应用时 WebView 的选项：起始网址与加载方式
 */
public class WebAppViewOptions extends WebViewConfig {
	/** 起始网址 */
	public String url;
	/** 是否立即开始加载，不等待缓存 */
	public boolean forceLoad;
	/** 在新窗口中打开链接的方式，0 为在当前页打开 */
	public int moreOpen;
}
