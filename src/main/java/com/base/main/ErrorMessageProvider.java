package com.base.main;

/**
 * Supplies a URL. It is stored on PageFetcher through NDWebView.setUrlProvider.
 */
public interface ErrorMessageProvider {
    public String getUrl();
}
