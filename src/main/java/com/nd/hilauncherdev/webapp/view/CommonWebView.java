/*
 * Wraps WebView with a one-call setup. configure applies rendering, storage and viewport settings
 * plus the caller's optional config, then installs PageLoadClient and ProgressClient. Both clients
 * report to the same PageListener and share the pageLoaded flag, so each load reports its finish
 * once. openUrl posts a message to WebViewHandler before loading, and destroy detaches both
 * clients and stops loading before WebView teardown.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CommonWebView extends WebView {
	
	/**
	 * Cleared by PageLoadClient when a page starts, if a listener is set, and set by whichever
	 * client first reports the finish; the listener's onPageFinished is guarded by it.
	 */
	boolean pageLoaded;
	Handler handler = new WebViewHandler(this);
	
	public CommonWebView(Context context) {
		super(context);
	}
	
	public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void configure (WebViewConfig config, PageListener listener) {
		
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		
		// A null config leaves JavaScript, file access, image blocking, cache mode and zoom at the
		// WebView defaults; the settings after this block apply in every case.
		if (config != null) {
			getSettings().setJavaScriptEnabled(config.javaScriptEnabled);
			getSettings().setAllowFileAccess(config.allowFileAccess);
			getSettings().setBlockNetworkImage(config.blockNetworkImage);
			getSettings().setCacheMode(config.cacheMode);
			getSettings().setBuiltInZoomControls(config.zoomEnabled);
			getSettings().setSupportZoom(config.zoomEnabled);
		}
		
		getSettings().setDatabaseEnabled(true);
		// Web database files go in a private app directory named database, resolved from the
		// application context so the path does not depend on the calling activity.
		String databasePath = getContext().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		getSettings().setDatabasePath(databasePath);
		getSettings().setDomStorageEnabled(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		
		setScrollContainer(true);
		setWebViewClient(new PageLoadClient(this, listener));
		setWebChromeClient(new ProgressClient(this, listener));
		
	}
	
	// Progress updates from the handler are not acted upon.
	void dispatchMessage(int state) {
	}
	
	public void openUrl (String url) {
		if (url != null) {
			// Message 0 reaches WebViewHandler, which turns it into dispatchMessage(2) before the
			// load starts; a null url sends nothing and loads nothing.
			handler.sendEmptyMessage(0);
			loadUrl(url);
		}
	}
	
	public void reloadCurrent () {
		// The no-cache mode set here stays on the settings, so it applies to this reload and to
		// later loads in this view too.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		openUrl(getUrl());
	}
	
	@Override
	public void destroy() {
		// Both clients are detached and loading is stopped before super.destroy, so the page
		// callbacks in PageLoadClient and ProgressClient are no longer wired in during teardown.
		setVisibility(View.GONE);
		getSettings().setJavaScriptEnabled(false);
		setWebViewClient(null);
		setWebChromeClient(null);
		stopLoading();
		super.destroy();
	}

}
