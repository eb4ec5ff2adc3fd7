/*
 * Background job for downloadTheme. It saves a DownloadRecord in state 1 with zero progress,
 * queues the info through DownloadTasks' shared manager, releases that manager, and then fetches
 * the file at savePath into folderPath.
 */
package com.baidu.dx.personalize.common.download;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.shop3.db.DownloadRecord;
import com.baidu.dx.personalize.theme.shop.shop3.db.ThemeDownloadDao;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class ThemeDownloadTask implements Runnable {
    private final BaseDownloadInfo info;
    /**
     * Receives downloadTheme's saveFolder. It is stored as the record's thumbnail URL and used as
     * the source of the final file fetch.
     */
    private final String savePath;
    private final String extraInfo;
    private final Context context;
    /**
     * The cache path computed from savePath, used as the target of the final fetch.
     */
    private final String folderPath;

    ThemeDownloadTask(BaseDownloadInfo info, String savePath, String extraInfo,
                      Context context, String folderPath) {
        super();
        this.info = info;
        this.savePath = savePath;
        this.extraInfo = extraInfo;
        this.context = context;
        this.folderPath = folderPath;
    }

    @Override
    public void run() {
        DownloadRecord tmpBean = new DownloadRecord();
        tmpBean.id = info.getId();
        tmpBean.filePath = info.getFilePath();
        tmpBean.type = 1;
        tmpBean.progress = 0;
        tmpBean.state = 1;
        tmpBean.sourceType = 1;
        tmpBean.downloadUrl = info.getDownloadUrl();
        tmpBean.thumbUrl = savePath;
        tmpBean.attribute = "0";
        tmpBean.note = "";
        // A null category is stored as the string "null".
        tmpBean.category = extraInfo + "";
        try {
            // A failed save is printed and queueing continues without a record.
            ThemeDownloadDao.getInstance(context).save(tmpBean);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Bind, enqueue and unbind must run in this order. If they run in a different order,
        // enqueueDownload finds no manager and drops the task.
        DownloadTasks.bindDownloadService(context);
        DownloadTasks.enqueueDownload(info);
        DownloadTasks.unbindDownloadService(context);
        // Runs after queueing, on the executor thread.
        FileUtils.downloadFile(savePath,
                folderPath);
    }

}
