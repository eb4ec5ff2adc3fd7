/*
 * Posted by MoveToDockbarListener once its animation ends, so the drag layer is detached on a
 * later pass of the dockbar's handler, outside the callback.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import com.nd.hilauncherdev.launcher.view.DragLayerView;

class ClearDragLayerRunnable implements Runnable{
    final MoveToDockbarListener owner;
    private final DragLayerView dragLayer;

    ClearDragLayerRunnable(MoveToDockbarListener owner, DragLayerView dragLayer) {
        this.owner = owner;
        this.dragLayer = dragLayer;
    }

    @Override
    public void run() {
        dragLayer.detach();
    }
}
