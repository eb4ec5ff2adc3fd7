/*
 * Handles a tap on a result row's download area. It first binds the tab's download service, then
 * reads the item's state through getTotalSize and either starts or pauses the download. The button
 * text changes at once on the UI thread, and the matching StartDownloadTask or PauseDownloadTask
 * runs on a cached executor thread. DownloadReceiver later rewrites the same observable from
 * broadcasts.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

/**
 * 下载按钮点击侦听
 */
class DownloadButtonClickListener implements View.OnClickListener {
    DownloadObservable item;
    final SearchAppTab tab;

    public DownloadButtonClickListener(SearchAppTab tab, final DownloadObservable item) {
        this.tab = tab;
        this.item = item;
    }

    public void onClick(View v) {
        tab.bindDownloadService();
        Button downloadBtn = (Button) v.findViewById(R.id.button);
        // States -1, 1, 2 and 6 start a download and state 0 pauses it; any other state does
        // nothing beyond binding the service.
        final int curStatus = item.getTotalSize();
        final Resources resources = tab.getContext().getResources();
        switch (curStatus) {
            case -1:
            case 1:
            case 2:
            case 6:
                //...设置一个等待状态
                if (TextUtils.isEmpty(item.getCategory())) {
                    // Items without a category take their save path from ThumbnailLoader's path
                    // for the file name.
                    String path = ThumbnailLoader.getInstance().getThumbPath(item.getFileName());
                    item.setSavePath(path);
                }

                downloadBtn.setText(resources.getString(R.string.searchbox_waiting));
                // No observers are notified here, so only this button reflects the change until a
                // broadcast arrives.
                item.setProgress(4);
                downloadBtn.setBackgroundDrawable(null);

                //启动下载线程
                ExecutorUtils.executeCached(new StartDownloadTask(this));
                break;
            case 0:
                item.setProgress(1);
                //设置成暂停状态
                downloadBtn.setText(resources.getString(R.string.searchbox_pause_with_progress, item.getStatus()));
                //启动暂停线程
                ExecutorUtils.executeCached(new PauseDownloadTask(this));
                break;
            default:
                break;
        }
    }
}
