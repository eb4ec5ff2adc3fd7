package com.base.pageload;

import com.base.main.NDWebView;

/**
 * @ClassName: PageLoader
 * @Description: 加载页面工具类
 * 
 */
public class PageLoader {
    static String html;
    static Thread loadThread;

    /**
     * interrupt only sets a flag. The blocking network read in the old thread does not stop, so it
     * can still finish after a newer load starts; its page is then dropped.
     */
    public static void load(final String url, final NDWebView webView) {
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
        }
        loadThread = new FetchThread(url, webView);
        loadThread.start();
    }

}
