/*
 * Finishes the add-shortcut drop once its animation ends. The base listener's end handling runs
 * first. A view is then built from the stored item info, and only if one comes back is it placed
 * on the workspace's current screen, counted in statistics under the source name, and followed by
 * an immediate refresh and a delayed refresh of 500. Input is re-enabled and the animating view is
 * removed from the drag layer in every case, including when no view could be built.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.DragViewFactory;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;

/**
 * 添加快捷方式动画
 */
class AddShortcutAnimation extends EditAnimationListener {

    final LauncherEditView editView;
    private final ItemInfo2      shortcutInfo;
    private final String sourceName;

    AddShortcutAnimation(LauncherEditView dropView, LauncherEditView editView, ItemInfo2 shortcutInfo, String sourceName) {
        super(dropView);
        this.editView = editView;
        this.shortcutInfo = shortcutInfo;
        this.sourceName = sourceName;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        View view = DragViewFactory.createView(editView.launcher, shortcutInfo);
        if (null != view) {
            EditItemInstaller.addToWorkspace(editView.launcher, shortcutInfo, view, editView.launcher.workspace.getCurrentScreen());
            // 安装快捷方式数据统计

            StatisticsAgent.onEvent(
                    editView.getContext(), 
                    14071101, 
                    sourceName);
            
            // 刷新桌面
            editView.launcher.workspace.refreshScreens();
            EditItemInstaller.refreshDelayed(editView.launcher, 500);
        }
        editView.setInputEnabled(true);
        editView.launcher.dragLayer.removeView(getAnimView());
    }
}
