/*
 * Runnable that, when run, refreshes one app entry and then one folder entry through
 * DrawerAppFinder using the drawer view's context, and finally removes the stored password for
 * that folder, passing 2 as the second argument.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * 更新抽屉中应用、文件夹数据的任务
 */
class DrawerItemUpdateTask implements Runnable {

    final DrawerMainView drawerView;
    private final ShortcutInfo appItem;
    private final FolderInfo folderItem;

    DrawerItemUpdateTask(DrawerMainView drawerView,
                         ShortcutInfo appItem, FolderInfo folderItem) {
        this.drawerView = drawerView;
        this.appItem = appItem;
        this.folderItem = folderItem;
    }

    @Override
    public void run() {
        DrawerAppFinder.updateApp(drawerView.getContext(), appItem);
        DrawerAppFinder.updateFolder(drawerView.getContext(), folderItem);
        // folderItem is dereferenced here for its id, so the task must be built with a non-null
        // folder.
        FolderPasswordManager.getInstance().removePassword(folderItem.id, 2);
    }
}
