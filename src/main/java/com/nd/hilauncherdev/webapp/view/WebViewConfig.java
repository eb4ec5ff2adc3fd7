package com.nd.hilauncherdev.webapp.view;

import android.webkit.WebSettings;

/**
 * WebView 的基本设置
 */
public class WebViewConfig {
	public boolean javaScriptEnabled = true;
	public boolean allowFileAccess = true;
	public boolean blockNetworkImage = false;
	/**
	 * LOAD_DEFAULT uses the cache by the usual HTTP rules.
	 */
	public int cacheMode = WebSettings.LOAD_DEFAULT;
	public boolean zoomEnabled = false;
}
