/*
 * Background job started from FolderAppTextView.reloadIcon. It reads the stored download info for
 * the view's item and copies its state and progress into the view. It then sends message 0 to the
 * view's loadHandler.
 */
package com.nd.hilauncherdev.app.view;

import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.SourcedDrawerItem;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadStateRefreshTask implements Runnable {
    final FolderAppTextView view;

    DownloadStateRefreshTask(FolderAppTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // When the tip flag is set and the package is already installed, the view's state and
        // progress are left as they are and no message is sent.
        if (view.showTip && PackageUtil.isPackageInstalled(view.getContext(), view.tagInfo.packageName)) {
            return;
        }

        int state;
        String packageName = view.tagInfo.packageName;
        String key = packageName;
        // Same key rule as DownloadStateReceiver, so both look up the same download entry.
        if (view.tagInfo instanceof SourcedDrawerItem) {
            key = AppUpgradeManager.getInstance().getCacheKey(
                    ((SourcedDrawerItem) view.tagInfo)
                            .getUpgradeInfo());
        }
        BaseDownloadInfo downloadInfo = AppUpgradeManager.getInstance()
                .getDownloadInfo(key);
        // No stored info resets the state to 6 and keeps the previous progress.
        if (downloadInfo == null) {
            view.downloadState = 6;
        } else {
            state = downloadInfo.getState();

            // 设置进度条
            view.downloadState = state;
            view.progress = downloadInfo.progress;
        }

        view.loadHandler.sendEmptyMessage(0);
    }
}
