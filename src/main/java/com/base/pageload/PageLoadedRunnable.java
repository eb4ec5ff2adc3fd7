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
     * Processing must come first, because the charset is parsed from the processed HTML and that
     * same HTML is then loaded.
     */
    public void run() {
        PageLoader.html = KeyboardStateListener.processPage(this.url,
                PageLoader.html);
        String parseCharset = HtmlCharsetParser.parseCharset(PageLoader.html);
        // The URL is used as both the base URL and the history URL, so relative links resolve
        // against the fetched page.
        this.webView.loadDataWithBaseURL(this.url, PageLoader.html,
                MimeCharsets.contentTypeHtml, parseCharset, this.url);
        this.webView.addHistory(this.url, PageLoader.html, parseCharset);
    }
}
