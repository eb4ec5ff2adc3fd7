package com.base.main;

/**
 * The web toolbar that NDWebView's swipes drive (NDWebView.navigationListener).
 */
public interface ToolbarCallback {
    void show();

    void hide();

    void goForward();

    void refresh();

    int getType();
}
