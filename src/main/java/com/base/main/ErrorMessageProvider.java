package com.base.main;

/**
 * Supplies the HTML shown when a page can't be fetched. It is stored on PageFetcher through
 * NDWebView.setUrlProvider.
 */
public interface ErrorMessageProvider {
    public String getErrorHtml();
}
