/*
 * Reports page start, finish and errors from WebView to a PageListener. It shares the web view's
 * pageLoaded flag with ProgressClient, so only one of them delivers the finish for a load.
 */
package com.nd.hilauncherdev.webapp.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {

	final CommonWebView webView;
	private final PageListener listener;

	PageLoadClient(CommonWebView webview, PageListener listener) {
		this.webView = webview;
		this.listener = listener;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (this.listener != null) {
			// Clearing the flag re-arms the single finish report for this load.
			webView.pageLoaded = false;
			this.listener.onPageStarted();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (this.listener != null && !webView.pageLoaded) {
			webView.pageLoaded = true;
			this.listener.onPageFinished();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link goes through openUrl in this same view; returning true tells WebView not to
		// handle the URL itself.
		this.webView.openUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (this.listener != null) {
			// An error is reported as a finish, so the listener's loading state ends; pageLoaded
			// is not checked or changed here.
			this.listener.onPageFinished();
		}
	}

}
