/*
 * DragRunnable that DragDropHandler posts 50 ms into a drag. After the base run, it marks every
 * dragged item other than the origin view by dimming drawer icons or enabling the layer on folder
 * boxes, then asks for a redraw. finishDrag undoes this when fading is off.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragRunnable;

import java.util.Iterator;

/**
 * 高亮状态任务类
 * 拖拽开始后设置其他被拖拽视图的显示状态
 */
class HighlightResetTask extends DragRunnable {
    final DragDropHandler owner;

    HighlightResetTask(DragDropHandler owner, DragController dragController) {
        super(dragController);
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        if (owner.dragItems != null) {
            Iterator iterator = owner.dragItems.iterator();

            while(iterator.hasNext()) {
                DraggedViewHolder holder = (DraggedViewHolder)iterator.next();
                View itemView = holder.getView();
                // Skips null views and the origin view, which startDrag has already hidden; views
                // of other types are only redrawn.
                if (itemView != null && itemView != getOriginView()) {
                    if (itemView instanceof AppDrawerIconMaskTextView) {
                        ((AppDrawerIconMaskTextView)itemView).setDimmed(true);
                    } else if (itemView instanceof FolderBoxedViewGroup) {
                        ((FolderBoxedViewGroup)itemView).setLayerEnabled(true);
                    }

                    itemView.postInvalidate();
                }
            }
        }

    }
}
