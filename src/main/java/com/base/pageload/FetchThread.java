package com.base.pageload;

import android.app.Activity;

import com.base.main.NDWebView;

/**
 * @ClassName: FetchThread
 * @Description: 使用线程进行网页加载
 * 
 */
class FetchThread extends Thread {

    private final NDWebView webView;
    private final String url;
    String html;

    FetchThread(String url, NDWebView webView) {
        this.url = url;
        this.webView = webView;
    }

    /**
     * Runs off the UI thread. The result is handed over through this thread's html, which the
     * runnable reads.
     */
    public void run() {
        super.run();
        try {
            // Casting the context assumes the WebView was created with an Activity. Otherwise the
            // cast fails and the exception is swallowed, so the page never shows.
            this.html = PageFetcher.fetch(this.url);
            ((Activity) this.webView.getContext()).runOnUiThread(new PageLoadedRunnable(
                    this, this.url, this.webView));
        } catch (Exception e) {
        }
    }
}
