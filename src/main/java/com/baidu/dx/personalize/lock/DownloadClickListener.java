/*
 * Dialog button listener that ignores which button was pressed and starts a DownloadTask on the
 * shared cached executor, so the download is queued off the UI thread.
 */
package com.baidu.dx.personalize.lock;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * 下载处理
 *
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

    private final Context context;


    DownloadClickListener(Context context) {

        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExecutorUtils.executeCached(new DownloadTask(this, this.context));
    }

}
