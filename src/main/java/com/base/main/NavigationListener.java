package com.base.main;

/**
 * A navigation callback; NDWebView takes its toolbar (a ToolbarCallback) from an ActivityKeyboardListener client.
 */
public interface NavigationListener{
        void onNavigate();
        
}
