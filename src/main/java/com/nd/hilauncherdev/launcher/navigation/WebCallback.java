package com.nd.hilauncherdev.launcher.navigation;

import com.base.main.SwipeListener;
import com.base.main.ToolbarCallback;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Swipes on the web view drive the toolbar: down shows it, up hides it, left goes forward, right
 * goes back.
 */
class WebCallback implements SwipeListener {

    final SearchWebTab tab;

    WebCallback(SearchWebTab tab) {
        this.tab = tab;
    }

    private ToolbarCallback toolbar() {
        return tab.webView.navigationListener;
    }

    @Override
    public void swipeUp() {
        if (toolbar() != null)
            toolbar().hide();
    }

    @Override
    public void swipeDown() {
        if (toolbar() != null)
            toolbar().show();
    }

    @Override
    public void swipeRight() {
        if (toolbar() != null)
            toolbar().refresh();
    }

    @Override
    public void swipeLeft() {
        if (toolbar() != null)
            toolbar().goForward();
    }

    @Override
    public int swipeThreshold() {
        return ScreenUtil.dipToPx(tab.context, 100.0F);
    }
}
