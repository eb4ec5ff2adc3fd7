package com.base.main;

/**
 * A WebViewClient that also supplies the toolbar; NDWebView.setWebViewClient takes it from there.
 */
public interface ActivityKeyboardListener {
    ToolbarCallback getNavigationListener();
}
