/*
 * When the drop animation of an item heading to the workspace ends, this listener hides the drag
 * layer and queues its detach on the dockbar's handler. Unless the dockbar has flagged the drop as
 * cancelled, it also stamps the target cell onto the dragged cell's ItemInfo and adds a freshly
 * created item view to the workspace.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.view.DragLayerView;

class AddItemAnimationListener implements Animation.AnimationListener {
    final BaseMagicDockbar dockbar;
    private final DragLayerView dragLayer;
    private final View cell;
    private final int cellX;
    private final int cellY;
    private final int position;
    AddItemAnimationListener(BaseMagicDockbar dockbar, DragLayerView dragLayer, View cell, int cellX, int cellY,final int position) {
        this.dockbar = dockbar;
        this.dragLayer = dragLayer;
        this.cell = cell;
        this.cellX = cellX;
        this.cellY = cellY;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The dockbar's reference is cleared before the detach is queued, so the dockbar no longer
        // points at this layer while the detach is pending.
        dockbar.dragLayer = null;
        dragLayer.setVisibility(View.INVISIBLE);
        dockbar.handler.post(new ClearDragLayerAfterAddRunnable(this, dragLayer));
        // A cancelled drop resets the flag here so the next drop starts clear, and nothing is
        // added to the workspace; the layer is still hidden and detached above.
        if(dockbar.dropCanceled){
            dockbar.dropCanceled = false;
            return;
        }
        ItemInfo info = (ItemInfo) cell.getTag();
        info.cellX = cellX;
        info.cellY = cellY;
        dockbar.droppedView = dockbar.launcher.workspace.createItemView(info);
        int p = position;
        // A negative position means no screen was given, so the item goes to the workspace's
        // current screen. For example, -1 becomes whatever getCurrentScreen returns.
        if(p<0){
            p = dockbar.launcher.workspace.getCurrentScreen();
        }
        dockbar.launcher.workspace.addInScreen(dockbar.droppedView, p,
                info.cellX, info.cellY, info.spanX, info.spanY);
        dockbar.layoutPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
