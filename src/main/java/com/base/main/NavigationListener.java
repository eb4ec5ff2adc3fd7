package com.base.main;

/**
 * Taken from an ActivityKeyboardListener client in NDWebView.setWebViewClient.
 */
public interface NavigationListener{
        void onNavigate();
        
}
