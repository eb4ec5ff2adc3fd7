package com.nd.hilauncherdev.drawer.view;

/**
 * 文件夹密码验证通过后打开该文件夹
 */
class PasswordDialogConfirmListener implements Runnable {

    final DrawerMainView drawerView;
    private final int mode;

    PasswordDialogConfirmListener(DrawerMainView drawerView, int mode) {
        this.drawerView = drawerView;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Without a folder controller nothing opens. Otherwise the folder is placed at its anchor
        // before it opens.
        if (drawerView.mFolderController == null) {
            return;
        }
        drawerView.mFolderController.showFolder(drawerView.mFolderAnchor, drawerView.mFolderInfo);
        drawerView.mFolderController.open(2, drawerView.isAtStart(), mode);
    }
}
