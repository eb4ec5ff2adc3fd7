package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.DragViewFactory;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;

/**
 * 添加快捷方式动画
 */
class AddShortcutAnimation extends ViewAnimationListener {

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
        View view = DragViewFactory.getItemView(editView.launcher, shortcutInfo);
        if (null != view) {
            editView.launcher.addToWorkspace(shortcutInfo, view, editView.launcher.workspaceCells.getCurrentIndex());
            // 安装快捷方式数据统计

            StatisticsAgent.onEvent(
                    editView.mContext, 
                    14071101, 
                    sourceName);
            
            // 刷新桌面
            editView.launcher.refreshWorkspace();
            editView.launcher.scheduleRefresh(500);
        }
        editView.setInputEnabled(true);
        editView.launcher.container.removeView(getView());
    }
}
