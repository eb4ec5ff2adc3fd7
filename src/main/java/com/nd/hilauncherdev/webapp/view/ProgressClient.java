/*
 * Sends load progress to the web view's handler and treats 80 percent as done. The first report at
 * or above 80 sets pageLoaded and notifies the listener; reports below 80 before that send
 * onPageStarted again.
 */
package com.nd.hilauncherdev.webapp.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressClient extends WebChromeClient {

	final CommonWebView webView;
	private final PageListener listener;

	ProgressClient(CommonWebView webview, PageListener listener) {
		this.webView = webview;
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Every value reaches WebViewHandler, which drops 100 and passes the rest to
		// dispatchMessage.
		this.webView.handler.sendEmptyMessage(newProgress);
		super.onProgressChanged(view, newProgress);

		if (newProgress >= 80) {
			if (this.listener != null && !webView.pageLoaded) {
				webView.pageLoaded = true;
				this.listener.onPageFinished();
			}
		} else {
			if (this.listener != null && !webView.pageLoaded) {
				listener.onPageStarted();
			}
		}
	}


}
