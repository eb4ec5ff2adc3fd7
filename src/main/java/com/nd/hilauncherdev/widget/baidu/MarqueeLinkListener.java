package com.nd.hilauncherdev.widget.baidu;

/**
 * Listener interface for link click callbacks in MarqueeView.
 */
public interface MarqueeLinkListener {
    /**
     * Called with the item's display name, its link target and its package name when a link is
     * tapped.
     */
    void onLinkClick(String title, String url, String packageName);
}
