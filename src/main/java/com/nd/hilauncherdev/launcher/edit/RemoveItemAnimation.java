package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

/**
 * 删除页面元素动画
 */
class RemoveItemAnimation extends ViewAnimationListener {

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
        ServiceState.removeWidget(editView.launcher, positions, itemInfo);
        editView.setInputEnabledAfter(true, 1000L);
        editView.launcher.container.removeView(getView());

        StatisticsAgent.onEvent(
                editView.mContext, 
                14071101, 
                itemInfo.getId());
    }
}
