package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

/**
 * "Download" of a recommended app's dialog: queues the APK under the app's package name (the key
 * the folder's clicks look up) and marks the icon as downloading.
 */
class ContainerListener implements DialogInterface.OnClickListener {

    final RecommendManager manager;
    private final Context context;
    private final FolderAppInfo info;
    private final FolderAppTextView view;
    private final int from;

    ContainerListener(RecommendManager manager, Context context, FolderAppInfo info, FolderAppTextView view, int from) {
        this.manager = manager;
        this.context = context;
        this.info = info;
        this.view = view;
        this.from = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The URL is built for this package and the folder the app was offered from (from).
        String url = DownloadPathHelper.getDownloadUrl(context, info.packageName, null, from);
        // The task id and the file name both come from the package name, so a package p is saved
        // as p.apk in the download directory.
        final BaseDownloadInfo task = new BaseDownloadInfo(info.packageName, DownloadParserFactory.FILE_APK.getId(),
                url, info.name, AppDataPaths.DOWNLOAD_DIR, info.packageName + ".apk", null);
        // The download is queued on a cached executor thread, off the UI thread. The icon state
        // below is set without waiting for the queueing.
        ExecutorUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                manager.downloadManager.addDownload(task);
            }
        });
        // State 1 means downloading. The model and the icon are set together so they agree.
        info.setState(1);
        view.setDownloadState(1);
    }
}
