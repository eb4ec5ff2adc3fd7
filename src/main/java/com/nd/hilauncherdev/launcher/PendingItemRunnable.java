/*
 * Opens the folder behind the Launcher's last clicked view. Nothing happens when no view was
 * clicked, when its tag is not a FolderInfo, or when that folder is already open. Otherwise edit
 * mode is left first, and then the folder view is filled and laid out.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.info.FolderInfo;

class PendingItemRunnable implements Runnable {
    PendingItemRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.clickView == null)
            return;

        Object itemInfo = launcher.clickView.getTag();
        if (itemInfo instanceof FolderInfo) {
            FolderInfo currentOpenFolder = (FolderInfo) itemInfo;
            if (currentOpenFolder.opened)
                return;
            

            launcher.onEditModeExit();

            //初始化文件夹
            launcher.openFolderView.showFolder(launcher.clickView, currentOpenFolder);

            //打开文件夹
            launcher.openFolderView.setModeAndLayout(1, 1);
        }
    }

    final Launcher launcher;
}
