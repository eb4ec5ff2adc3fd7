/*
 * Pairs a folder view with whether its upgrade APK is already downloaded. performUpgrade and
 * UpgradeCollectTask create these with false, and the background tasks set it to true.
 */
package com.nd.hilauncherdev.drawer.holder;

import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;

//持有文件夹group及其是否下载完成的状态
public class UpgradeTarget {

    public FolderBoxedViewGroup group;
    //是否已下载完成
    public boolean downloaded;

    public UpgradeTarget(FolderBoxedViewGroup folderboxedviewgroup, boolean flag) {
        // This assignment is replaced by the flag two lines below.
        downloaded = false;
        group = folderboxedviewgroup;
        downloaded = flag;
    }
}
