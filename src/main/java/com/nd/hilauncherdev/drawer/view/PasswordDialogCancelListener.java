package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppDataFactory;

import java.util.List;

/**
 * 在后台重新读取抽屉应用列表，完成后通知界面刷新
 */
class PasswordDialogCancelListener implements Runnable {

    final DrawerMainView drawerView;

    PasswordDialogCancelListener(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void run() {
        // The new list is built before the shared items are touched. Message 1 then dismisses the
        // dialog and reloads on the UI thread.
        List apps = drawerView.buildAppList(AppDataFactory.getInstance().queryApps(drawerView.getContext(), true));
        List items = drawerView.getAppList().getItems();
        items.clear();
        items.addAll(apps);
        drawerView.getUiHandler().sendEmptyMessage(1);
    }
}
