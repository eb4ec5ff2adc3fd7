/*
 * Background step behind performUpgrade. It reads the tapped item's download record by its cache
 * key and takes one action: toggle the folder in the download list, restart, pause, or mark it
 * downloaded. It then sends the resulting code and the list size to the listener.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class UpgradeStateTask implements Runnable {

    final AppUpgradeManager manager;
    private final UpgradeProgressListener downloadCallBack;
    private final Context context;
    private final FolderBoxedViewGroup folderBoxedView;
    private final SourcedDrawerItem slideDrawerItem;
    private final UpgradeTarget downloadStateHolder;

    UpgradeStateTask(AppUpgradeManager appupdatemanager, SourcedDrawerItem slidedraweritem, FolderBoxedViewGroup folderboxedviewgroup, Context context1, UpgradeTarget upgradestateholder, UpgradeProgressListener upgradeprogresslistener) {
        manager = appupdatemanager;
        slideDrawerItem = slidedraweritem;
        folderBoxedView = folderboxedviewgroup;
        context = context1;
        downloadStateHolder = upgradestateholder;
        downloadCallBack = upgradeprogresslistener;
    }

    @Override
    public void run() {
        // 1 is the result when a folder without a download record is newly added to the list.
        int k = 1;
        BaseDownloadInfo downloadinfo = manager.downloadManager.getDownloadInfo(manager.getCacheKey(slideDrawerItem.getUpgradeInfo()));
        // 没有下载信息时，将文件夹加入下载列表，已在列表中则移除
        if (downloadinfo == null) {
            if (!manager.containsGroup(folderBoxedView)) {
                manager.addDownloadingGroup(folderBoxedView);
            } else {
                manager.removeDownloadingGroup(folderBoxedView);
                k = 2;
            }
        } else {
            switch (downloadinfo.getState()) {
                // States 0 and 4 both restart the download and report 5.
                case 0:
                    //重新下载
                    downloadinfo.restart();
                    k = 5;
                    break;

                case 4:
                    //重新下载
                    downloadinfo.restart();
                    k = 5;
                    break;

                // A finished download marks the target. A chosen folder leaves the list and an
                // unchosen one joins it, and both report 7.
                case 3:
                    downloadStateHolder.downloaded = true;
                    if (folderBoxedView.isChoosed())
                        manager.removeDownloadingGroup(folderBoxedView);
                    else
                        manager.addDownloadingGroup(folderBoxedView);
                    k = 7;
                    break;

                // States 1 and 2 pause the download and report 3.
                case 1:
                case 2:
                    //停止下载
                    downloadinfo.pause(context);
                    k = 3;
                    break;
                // States 5 and 6, and any unlisted state, report -1 with no action taken.
                case 5:
                case 6:
                default:
                    k = -1;
                    break;
            }
        }
        if (downloadCallBack != null) {
            // Runs on the worker thread, so a listener that touches views must post to the UI
            // thread itself.
            downloadCallBack.onUpgradeResult(downloadStateHolder, k, AppUpgradeManager.downloadingGroups.size());
        }
    }
}
