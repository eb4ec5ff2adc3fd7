package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nineoldandroids.animation.Animator;

/**
 * 文件夹中删除可卸载的应用：图标淡出后询问卸载（由抽屉处理）
 */
class FolderDeleteAnimListener implements Animator.AnimatorListener {
    final ShortcutMenuPopup owner;
    private final FolderView folderView;
    private final DrawerItem item;

    FolderDeleteAnimListener(ShortcutMenuPopup popup, FolderView folderView, DrawerItem item) {
        owner = popup;
        this.folderView = folderView;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // owner.launcher must be a Launcher, or the cast throws.
        DrawerMainView drawerView = (DrawerMainView) ((Launcher) owner.launcher).getDrawerView();
        if (drawerView != null) {
            // The drawer may not have been created yet; in that case only the folder is refreshed.
            drawerView.onAppUninstalled(item);
        }
        folderView.refreshView();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
