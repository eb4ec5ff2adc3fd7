package com.market.sdk.update;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the market download page's redirects inside the hidden web view.
 */
final class PageClient extends WebViewClient {

	private final MarketDownloader downloader;

	PageClient(MarketDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
