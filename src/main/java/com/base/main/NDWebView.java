/*
 * A WebView that keeps its own navigation history in place of the platform's and rewrites some
 * URLs before loading them. loadUrl sends each URL through two prefix rewrites and then to
 * loadAndRecord. loadAndRecord drops any forward history, tells PageFetcher the previous fetch is
 * over, and then either hands search URLs to PageLoader or loads other URLs directly. It records a
 * directly loaded URL only when a touch came before the load. Each history entry also keeps the
 * page HTML, so a search page can be redrawn from stored data. canGoBack and canGoForward move the
 * index themselves, so goBack and goForward must follow them.
 */
package com.base.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.constants.MimeCharsets;
import com.base.constants.SearchUrls;
import com.base.pageload.PageFetcher;
import com.base.pageload.PageLoader;

import java.util.ArrayList;

public class NDWebView extends WebView {
    /**
     * The index starts at -1 when the history is empty. It points at the entry that goBack or
     * goForward will show.
     */
    private int historyIndex = -1;
    /**
     * When true, addHistory records nothing.
     */
    private boolean historyDisabled = false;

    // each entry holds [url, page data, base url]
    private ArrayList history = new ArrayList();
    /**
     * The last URL that loadUrl accepted, after rewriting. getCurrentUrl falls back to it when the
     * history index is not valid.
     */
    private String lastUrl;
    /**
     * Set by setWebViewClient, and only from clients that implement ActivityKeyboardListener.
     */
    public ToolbarCallback navigationListener;

    public NDWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        // about:blank is ignored entirely: it is not loaded, not recorded, and lastUrl keeps its
        // old value.
        if (!"about:blank".equals(url)) {
            url = rewriteSearchUrl(url);
            url = loadDirect(url);
            loadAndRecord(url);
            lastUrl = url;
        }
    }

    /**
     * The tail is cut at the prefix length counted from the start of the string, so the prefix is
     * expected at position 0. For example, prefix + "abc" becomes the replacement prefix + "abc".
     */
    private String rewriteSearchUrl(String url) {
        int index = url.indexOf("http://ad2.easou.com:8080/j10ad/s.m?q=");
        if (index >= 0) {
            return "http://i.easou.com/s.m?q="
                    + url.substring("http://ad2.easou.com:8080/j10ad/s.m?q=".length(),
                            url.length());
        }
        return url;
    }

    /**
     * Gives the Taobao search address with the matched prefix swapped for the munion one, which
     * loadAndRecord then loads as a search page; other URLs come back unchanged.
     */
    private String loadDirect(String url) {
        // As in rewriteSearchUrl, the tail is taken from the prefix length, so the match is
        // expected at the start of the URL.
        int index = url.indexOf(SearchUrls.taobaoSearchUrl);
        if (index >= 0) {
            String munionUrl = SearchUrls.taobaoMunionUrl
                    + url.substring(SearchUrls.taobaoSearchUrl.length(),
                            url.length()) + "&pid=YOUR_TAOBAO_PID";
            return munionUrl;
        }
        return url;
    }

    /**
     * Only a URL equal to the last entry's URL is skipped. Adding A then A keeps one entry, while
     * A, B, A keeps three. Forward entries are not trimmed here; loadAndRecord calls
     * trimForwardHistory first.
     */
    public void addHistory(String url, String data, String baseUrl) {
        if (!historyDisabled) {
            if (!history.isEmpty()) {
                String lastUrl = (String) ((ArrayList) history.get(history
                        .size() - 1)).get(0);
                if (lastUrl.equals(url)) {
                    System.out.println("not add last list");
                    return;
                }
            }
            ArrayList data2 = new ArrayList();
            data2.add(url);
            data2.add(data);
            data2.add(baseUrl);
            history.add(data2);
            historyIndex = history.size() - 1;
        }
    }

    @Override
    public boolean canGoBack() {
        // Calling this moves the index back one as a side effect, and goBack then shows that
        // entry. For example, with size 3 and index 2 the index becomes 1 and the result is true.
        // At index 0 the index drops to -1, is reset to 0, and the result is false.
        historyIndex--;
        if (historyIndex >= 0) {
            return true;
        } else {
            historyIndex = 0;
            return false;
        }
    }

    @Override
    public void goBack() {
        navigateHistory(true);
    }

    @Override
    public boolean canGoForward() {
        // Calling this moves the index forward one. With size 2 and index 1, the index reaches 2,
        // is clamped back to 1, and the result is false.
        historyIndex++;
        if (historyIndex >= history.size()) {
            historyIndex = history.size() - 1;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void goForward() {
        navigateHistory(false);
    }

    /**
     * Search entries are redrawn from their stored HTML instead of being fetched again. Other
     * entries go to super.loadUrl, which skips the rewrites and recording done in loadUrl.
     */
    private void navigateHistory(boolean back) {
        ArrayList data = (ArrayList) history.get(historyIndex);
        String url = (String) data.get(0);
        String pageData = (String) data.get(1);
        String baseUrl = (String) data.get(2);
        if (SearchUrls.isSearchUrl(url))
            super.loadDataWithBaseURL(url, pageData, MimeCharsets.contentTypeHtml, baseUrl,"");
        else
            super.loadUrl(url);
    }

    /**
     * Set on ACTION_DOWN and cleared after every load. A direct load is recorded only when a touch
     * happened since the previous load.
     */
    private boolean touchStarted = false;

    private void loadAndRecord(String url) {
        // Trimming runs first, so a new load after going back replaces the forward entries. For
        // example, with A, B, C at index 0, entries B and C are removed.
        trimForwardHistory();
        PageFetcher.onFetchFinished();
        if (SearchUrls.isSearchUrl(url)) {
            PageLoader.load(url, this);
        } else {
            super.loadUrl(url);
            if (touchStarted) {
                addHistory(url, "", "");
            }
        }
        // The flag is cleared on both branches, so each touch permits at most one recorded load.
        touchStarted = false;
    }

    public String getCurrentUrl() {
        String url;
        // Any failure, such as index -1 on an empty history, returns lastUrl instead.
        try {
            url = (String) ((ArrayList) history.get(historyIndex)).get(0);
        } catch (Exception e) {
            url = lastUrl;
        }
        return url;
    }

    public void trimForwardHistory() {
        // Entries are removed from the end down to index + 1. With index -1, the whole list is
        // cleared.
        int thisIndex = historyIndex + 1;
        for (int i = history.size() - 1; i >= thisIndex; i--) {
            history.remove(i);
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        PageFetcher.onFetchFinished();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof ActivityKeyboardListener) {
            navigationListener = ((ActivityKeyboardListener) client).getNavigationListener();
        }
    }

    /**
     * downX and downY come from ACTION_DOWN; upX and lastY come from ACTION_UP.
     */
    private float downY = 0, downX = 0, upX = 0;
    private float lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchStarted = true;
            downX = event.getX();
            downY = event.getY();

            break;
        case MotionEvent.ACTION_UP:
            upX = event.getX();
            lastY = event.getY();
            if (swipeListener == null)
                return super.onTouchEvent(event);
            // There is no threshold on the vertical axis: a drop of 0 counts as an up swipe, so
            // every release with a listener set fires one vertical callback. Example: downY 100
            // and upY 100 give swipeUp.
            if (lastY - downY > 0) {
                // swipe down
                
                if (swipeListener != null)
                    swipeListener.swipeDown();
            } else if (swipeListener != null)
                swipeListener.swipeUp();

            // The horizontal axis needs more than the threshold, and it can fire alongside a
            // vertical callback. With threshold 50, dx 60 gives swipeRight, dx -60 gives
            // swipeLeft, and dx 30 gives neither.
            if (swipeListener != null && upX - downX > swipeListener.swipeThreshold()) {
                // swipe right
                if (swipeListener != null)
                    swipeListener.swipeRight();
            } else if (swipeListener != null && upX - downX < -swipeListener.swipeThreshold()) {
                // swipe left
                if (swipeListener != null)
                    swipeListener.swipeLeft();
            }

            break;

        }

        // The event still reaches WebView afterwards, so a swipe does not consume it.
        return super.onTouchEvent(event);
    }

    public SwipeListener swipeListener;

    public void setWebCallback(SwipeListener callback) {
        swipeListener = callback;
    }

    public void setUrlProvider(ErrorMessageProvider provider) {
	// The provider goes into a field reached through the PageFetcher class, so every view uses the
	// provider set last.
	PageFetcher.fallbackProvider = provider;
    }
}
