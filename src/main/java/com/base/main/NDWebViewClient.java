package com.base.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the NDWebView (so its rewriting and history apply) and resets the caller's
 * loading state once a page has finished.
 */
public class NDWebViewClient extends WebViewClient {

    private final StateResetCallback callback;

    public NDWebViewClient(StateResetCallback callback) {
        this.callback = callback;
    }

    /**
     * Returning true after loading it ourselves keeps the link in this view rather than handing it
     * to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Runs once per finished page; the callback is optional and may be null.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.resetState();
        }
    }
}
