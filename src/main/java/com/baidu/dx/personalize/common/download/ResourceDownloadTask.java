/*
 * Background job for downloadResource. It first writes a DownloadRecord in state 1 with zero
 * progress to the theme download table, then starts the download through the
 * DownloadManagerWrapper singleton.
 */
package com.baidu.dx.personalize.common.download;

import android.content.Context;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.theme.shop.shop3.db.DownloadRecord;
import com.baidu.dx.personalize.theme.shop.shop3.db.ThemeDownloadDao;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class ResourceDownloadTask implements Runnable {
    private final BaseDownloadInfo info;
    /**
     * Despite its name, this holds the resParam from downloadResource, which is stored as the
     * record's thumbnail URL.
     */
    private final String savePath;
    private final String extraInfo;
    private final Context context;

    ResourceDownloadTask(BaseDownloadInfo info, String savePath, String extraInfo,
                         Context context) {
        super();
        this.info = info;
        this.savePath = savePath;
        this.extraInfo = extraInfo;
        this.context = context;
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
        // Concatenating with "" turns a null category into the string "null" rather than storing
        // null.
        tmpBean.category = extraInfo + "";
        try {
            // A failed save is only printed, and the download below still starts without a record.
            ThemeDownloadDao.getInstance(context).save(tmpBean);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The application context is passed so the singleton does not hold on to the caller's
        // context.
        DownloadManagerWrapper.getInstance(context.getApplicationContext())
                .startDownload(info);
    }

}
