package com.nd.hilauncherdev.launcher.screens;

/**
 * Told when a drag starts and stops touching a page's cells.
 */
public interface CellLayoutCallbacks {
    /**
     * Paired with removeDragState for each drag over a page.
     */
    void addDragState();

    void removeDragState();
}
