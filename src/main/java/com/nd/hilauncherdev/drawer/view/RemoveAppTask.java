package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * 应用移出文件夹后，保存它在抽屉中的新位置
 */
class RemoveAppTask implements Runnable {

    final DrawerMainView drawerView;
    private final ShortcutInfo item;

    RemoveAppTask(DrawerMainView drawerView, ShortcutInfo item) {
        this.drawerView = drawerView;
        this.item = item;
    }

    @Override
    public void run() {
        // Only saves the app's data. The sliding view is not reloaded here.
        DrawerAppFinder.updateApp(drawerView.getContext(), item);
    }
}
