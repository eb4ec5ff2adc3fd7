package com.base.pageload;

import com.base.constants.MimeCharsets;
import com.base.main.NDWebView;

/**
 * @ClassName: PageLoadedRunnable
 * @Description: 网页加载完毕处理
 * 
 */
class PageLoadedRunnable implements Runnable {
    final FetchThread fetchThread;
    private final String url;
    private final NDWebView webView;

    PageLoadedRunnable(FetchThread fetchThread, String url, NDWebView webView) {
        this.fetchThread = fetchThread;
        this.url = url;
        this.webView = webView;
    }

    /**
     * A page whose fetch a newer load replaced is dropped. Processing must come first, because the
     * charset is parsed from the processed HTML and that same HTML is then loaded.
     */
    public void run() {
        if (PageLoader.loadThread != this.fetchThread) {
            return;
        }
        String html = KeyboardStateListener.processPage(this.url,
                this.fetchThread.html);
        String parseCharset = HtmlCharsetParser.parseCharset(html);
        // The URL is used as both the base URL and the history URL, so relative links resolve
        // against the fetched page.
        this.webView.loadDataWithBaseURL(this.url, html,
                MimeCharsets.contentTypeHtml, parseCharset, this.url);
        this.webView.addHistory(this.url, html, parseCharset);
    }
}
