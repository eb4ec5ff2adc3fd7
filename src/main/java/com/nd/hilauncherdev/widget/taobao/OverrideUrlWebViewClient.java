/*
 * WebView client installed by the handler's fallback. It reloads each followed link in the same
 * WebView rather than leaving the link to another app.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OverrideUrlWebViewClient extends WebViewClient {
	
	final MeetingplaceMessageHandler handler;
	
	OverrideUrlWebViewClient(MeetingplaceMessageHandler handler){
		super();
		this.handler = handler;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}
}
