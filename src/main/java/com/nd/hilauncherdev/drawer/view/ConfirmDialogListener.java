package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.classify.ClassifyController;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

/**
 * 抽屉收到应用列表后，在后台初始化分类数据
 */
class ConfirmDialogListener implements Runnable {

    final DrawerMainView drawerView;
    private final List<ShortcutInfo> shortcuts;

    ConfirmDialogListener(DrawerMainView drawerView, List<ShortcutInfo> shortcuts) {
        this.drawerView = drawerView;
        this.shortcuts = shortcuts;
    }

    @Override
    public void run() {
        // The shortcuts list is held by reference, so any change made to it before this runs is
        // seen by init.
        ClassifyController.getInstance().init(drawerView.getContext(), shortcuts);
    }
}
