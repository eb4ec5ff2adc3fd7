/*
 * Background job for downloadThemeSeries. It saves a DownloadRecord in state 1 for the series id
 * and queues the series info with its attached child downloads through DownloadTasks' shared
 * manager. It then fetches the series thumbnail to the given path.
 */
package com.baidu.dx.personalize.common.download;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.shop3.db.DownloadRecord;
import com.baidu.dx.personalize.theme.shop.shop3.db.ThemeDownloadDao;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopListItem;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class SeriesDownloadTask implements Runnable {
    private final BaseDownloadInfo info;
    private final ShopListItem series;
    private final Context context;
    private final String savePath;

    SeriesDownloadTask(BaseDownloadInfo info, ShopListItem series, Context context, String savePath) {
        this.info = info;
        this.series = series;
        this.context = context;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        // Unlike the theme and resource tasks, this record sets no download URL or category.
        DownloadRecord tmpBean = new DownloadRecord();
        tmpBean.id = info.getId();
        tmpBean.filePath = info.getFilePath();
        tmpBean.type = 1;
        tmpBean.progress = 0;
        tmpBean.state = 1;
        tmpBean.sourceType = 1;
        tmpBean.thumbUrl = series.getThumbUrl();
        tmpBean.attribute = "0";
        tmpBean.note = "";
        try {
            // A failed save is printed and the download is still queued.
            ThemeDownloadDao.getInstance(context).save(tmpBean);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The manager is bound just for this one enqueue and released straight after. If binding
        // failed, enqueueDownload skips the task.
        DownloadTasks.bindDownloadService(context);
        DownloadTasks.enqueueDownload(info);
        DownloadTasks.unbindDownloadService(context);
        // The thumbnail is fetched after queueing, on this same worker thread.
        FileUtils.downloadFile(series.getThumbUrl(), savePath);
    }

}
