/*
 * Posted by AddItemAnimationListener after its animation ends, so the drag layer is detached on a
 * later pass of the dockbar's handler rather than inside the animation callback.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import com.nd.hilauncherdev.launcher.view.DragLayerView;

class ClearDragLayerAfterAddRunnable implements Runnable{

    final AddItemAnimationListener owner;
    private final DragLayerView dragLayer;

    ClearDragLayerAfterAddRunnable(AddItemAnimationListener owner, DragLayerView dragLayer) {
        this.owner = owner;
        this.dragLayer = dragLayer;
    }

    @Override
    public void run() {
        dragLayer.detach();
    }
}
