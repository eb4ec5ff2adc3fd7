/*
 * On any touch, it removes the WebView's client, so OverrideUrlWebViewClient stops keeping links
 * inside the WebView; returning false still lets the WebView process the touch.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/** 触摸后不再拦截WebView中的链接 */
class WebViewTouchListener implements View.OnTouchListener{
	
	final MeetingplaceMessageHandler handler;
	private final WebView webView;
	
	WebViewTouchListener(MeetingplaceMessageHandler handler, WebView webView){
		this.handler = handler;
		this.webView = webView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		webView.setWebViewClient(null);
		return false;
	}
}
