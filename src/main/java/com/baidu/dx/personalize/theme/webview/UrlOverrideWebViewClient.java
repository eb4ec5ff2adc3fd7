/*
 * Passes every link clicked in the page to UriParser. A true result means the URI was handled
 * there, so the WebView does not load it. A false result, or an exception (caught, giving false),
 * lets the WebView load the page itself.
 */
package com.baidu.dx.personalize.theme.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.dx.personalize.uri.UriParser;

class UrlOverrideWebViewClient extends WebViewClient {

	private final ThemeShopV6NetPlanWebActivity activity;

	UrlOverrideWebViewClient(ThemeShopV6NetPlanWebActivity themeShopV6WebViewActivity) {
		this.activity = themeShopV6WebViewActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		try {
			result = UriParser.openUriWithOptions(url, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
