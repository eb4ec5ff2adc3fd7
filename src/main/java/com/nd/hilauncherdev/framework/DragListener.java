/*
 * Listener for a DragView's start, move and end, plus a query for whether dragging is enabled.
 */
package com.nd.hilauncherdev.framework;

import com.nd.hilauncherdev.launcher.view.DragView;

public interface DragListener {
    void onDragStart(DragView dragView);

    void onDragMove(DragView dragView);

    boolean isDragEnabled();

    void onDragEnd(DragView dragView);
}
