/*
 * Background job started from FolderAppTextView.reloadIcon. It downloads an item's icon URL into
 * the recommend cache directory under the package name. Only if the cached icon is then present,
 * it loads it into the view's tag info and icon and requests a redraw with postInvalidate.
 */
package com.nd.hilauncherdev.app.view;

import com.nd.hilauncherdev.drawer.holder.FolderAppInfo;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;

class FolderIconSaveTask implements Runnable {
    final FolderAppTextView view;
    private final FolderAppInfo appInfo;

    FolderIconSaveTask(FolderAppTextView view, FolderAppInfo appInfo) {
        this.view = view;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        BitmapUtils2.downloadToFile(appInfo.iconUrl, RecommendHelper.getCacheDir() + appInfo.packageName);
        if (RecommendHelper.isIconCached(appInfo.packageName)) {
            view.tagInfo.icon = RecommendHelper.loadCachedIcon(appInfo.packageName);
            view.setIcon(view.tagInfo.icon);
            view.postInvalidate();
        }
    }
}
