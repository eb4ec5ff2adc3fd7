package com.base.main;

/**
 * Called by NDWebViewClient when a page has finished loading.
 */
public interface StateResetCallback {
    /**
     * Called from onPageFinished, on the thread that delivers WebViewClient callbacks.
     */
    void resetState();
}
