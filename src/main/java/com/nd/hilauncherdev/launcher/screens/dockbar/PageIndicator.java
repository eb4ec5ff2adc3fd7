package com.nd.hilauncherdev.launcher.screens.dockbar;

/**
 * Shows how many pages a scrolling view has and where it stands.
 */
public interface PageIndicator {

    /**
     * Total number of pages in the scrolling view.
     */
    void setPageCount(int count);

    /**
     * The scroll view's horizontal offset in pixels.
     */
    void setScrollOffset(int offset);
}
