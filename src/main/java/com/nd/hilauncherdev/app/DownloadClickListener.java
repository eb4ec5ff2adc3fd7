/*
 * Handles a tap on the download button of a downloadable row and picks an action from the item's
 * state. State 5 does nothing, 3 installs, 0 or 4 cancels, and any other value starts a background
 * download through DownloadTask.
 */
package com.nd.hilauncherdev.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.recommend.WifiPreDownloader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.wallpaper.locker.app.R;

import java.io.File;

/** 应用下载监听类 */
class DownloadClickListener implements OnClickListener {

    /**
     * Read by DownloadTask for the context and the source.
     */
    final ResolveListAdapter adapter;

    private final File file;

    private final ResolveItem item;

    private final TextView button;

    private final String fileName;

    DownloadClickListener(ResolveListAdapter adapter, ResolveItem item, File file, TextView button, String fileName) {
        this.adapter = adapter;
        this.item = item;
        this.file = file;
        this.button = button;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        if (item.state == 5) {
            // 已安装

        } else if (item.state == 3) {
            // 进行安装
            if (file != null && file.exists()) {
                // The file is DOWNLOAD_DIR plus the package name and .apk, as built in bindView;
                // when it is absent, the pre-downloader is asked to install instead.
                ApkUtils.installApk(adapter.context, file);
            } else {
                WifiPreDownloader.getInstance().installDownloadedApk(adapter.context, item.packageName.toString(), "dockbar");
            }
        } else if (item.state == 0
                || item.state == 4) {
            // 取消下载

            // 取消过后要改变按钮的值
            DownloadManager2 manager2 = new DownloadManager2(adapter.context);
            manager2.cancelTask(item.packageName.toString());
            button.setText(R.string.common_button_download);
            // State 6 matches none of the branches above, so the next tap starts a new download.
            item.state = 6;
            SystemUtil.showToast(adapter.context,
                    R.string.download_to_been_cancle);
        } else {
            // 准备下载
            button.setText(R.string.common_button_downloading);
            // 开线程开始下载
            ExecutorUtils.executeCached(new DownloadTask(this, item, fileName));
        }
    }
}
