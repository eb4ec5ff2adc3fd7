/*
 * Queues an APK download with DownloadManager2. It resolves a save path through
 * DownloadPathHelper, builds a BaseDownloadInfo titled with the lock-screen string resource and
 * aimed at LockServiceHelper.downloadDir, tags it with an analysis flag, and adds it to the
 * manager. It runs on an executor thread started by DownloadClickListener.
 */
package com.baidu.dx.personalize.lock;

import android.content.Context;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class DownloadTask implements Runnable {

    final DownloadClickListener listener;
    private final Context context;


    DownloadTask(DownloadClickListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        DownloadManager2 downloadManager = new DownloadManager2(this.context);

        // The value 116 passed here is the same one written below as the analysis flag.
        String appDownLoadPackage =
                DownloadPathHelper.getPath(
                        this.context,
                        "",
                        null,
                        116
                );

        BaseDownloadInfo downloadBean =
                new BaseDownloadInfo(
                        "",
                        DownloadParserFactory.FILE_APK.getId(),
                        appDownLoadPackage,
                        this.context.getString(R.string.lock_panda_lock),
                        LockServiceHelper.downloadDir,
                        "",
                        null
                );
        // The flag is stored as a string extra, so the integer goes through String.valueOf.
        downloadBean.putExtra("app_analysis_key_flag", String.valueOf(116));
        downloadManager.addTask(downloadBean);
    }

}
