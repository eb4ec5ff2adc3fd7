package com.nd.hilauncherdev.launcher.drag;

/**
 * A layout change (cells moving aside during a drag) run when its LayoutEvent fires.
 */
public interface LayoutChangeListener {
    /**
     * Called on the main thread, with event.isPending() already false.
     */
    void onLayoutChange(LayoutEvent event);
}
