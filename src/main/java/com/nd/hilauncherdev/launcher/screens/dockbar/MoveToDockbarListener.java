/*
 * Finishes an item's move into the dockbar once its animation ends. It hides the drag layer and
 * posts its detach, and makes sure the cell's planned column is free. It then shows the cell,
 * removes the temporary drag view from its parent and passes the item and final column to the
 * dockbar's placeItemAt.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.view.DragLayerView;

class MoveToDockbarListener implements Animation.AnimationListener {
    final BaseMagicDockbar dockbar;
    private final DragLayerView dragLayer;
    private final View cell;
    private final View dragView;
    MoveToDockbarListener(BaseMagicDockbar dockbar, DragLayerView dragLayer, View cell, View dragView) {
        this.dockbar = dockbar;
        this.dragLayer = dragLayer;
        this.cell = cell;
        this.dragView = dragView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dragLayer.setVisibility(View.INVISIBLE);
        dockbar.handler.post(new ClearDragLayerRunnable(this, dragLayer));
        //如果拖动主屏快捷方式落下下dock时,判断指定位置(column)是否存在快捷方式,存在,找到第一个空闲的位置放置并更新position
        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) cell.getLayoutParams();
        ItemInfo info = (ItemInfo) cell.getTag();
        // If getCellView already returns a view for the planned column, the column becomes the
        // first one on the current page with no view. If no column is free, it is left as is;
        // requestLayout then applies the new column.
        View lastChild = dockbar.getCellView(lp.column);
        if (lastChild != null) {
            ViewGroup layout = (ViewGroup) dockbar.getChildAt(dockbar.currentPage);
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View temp = dockbar.getCellView(i);
                if (temp == null) {
                    lp.column = i;
                    break;
                }
            }
            cell.requestLayout();
        }
        cell.setVisibility(View.VISIBLE);
        // The drag view may already be detached, hence the parent check before removing it.
        if(dragView.getParent()!=null){
            ((ViewGroup) dragView.getParent()).removeView(dragView);
        }
        dockbar.placeItemAt(info, lp.column);
        // Cleared only after placeItemAt has run.
        dockbar.layoutPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
