/*
 * After its animation ends, adds the held widget item at the given positions and schedules input
 * to be re-enabled after a delay of 1000. It then removes the animating view from the drag layer
 * and records a statistics event keyed by the item's key.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

/**
 * 删除页面元素动画
 */
class RemoveItemAnimation extends EditAnimationListener {

    private final WidgetItem itemInfo;
    private final int[] positions;
    final LauncherEditView   editView;


    RemoveItemAnimation(LauncherEditView dropView, LauncherEditView editView, int[] positions, WidgetItem itemInfo) {
        super(dropView);
        this.editView = editView;
        this.positions = positions;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        EditItemInstaller.addWidget(editView.launcher, positions, itemInfo);
        editView.setInputEnabledAfter(true, 1000L);
        editView.launcher.dragLayer.removeView(getAnimView());

        StatisticsAgent.onEvent(
                editView.getContext(), 
                14071101, 
                itemInfo.getKey());
    }
}
