package com.nd.hilauncherdev.launcher.drag;

/**
 * Scrolls its pages when a drag rests at the left or right edge.
 */
public interface DragScroller {
    /**
     * Left edge; scrollRight is its counterpart for the right edge.
     */
    void scrollLeft();

    void scrollRight();
}
