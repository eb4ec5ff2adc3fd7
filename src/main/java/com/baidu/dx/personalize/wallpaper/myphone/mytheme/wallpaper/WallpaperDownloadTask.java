/*
 * Starts downloading the current wallpaper from the given URL into the filter directory of
 * WallpaperFiles, through the download manager wrapper. The download id is the same one
 * DeleteWallpaperTask rebuilds to remove the task.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.util.Log;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.util.HashMap;

class WallpaperDownloadTask implements Runnable {

    final MyPhoneOnlineImagePreviewActivity activity;

    private final String url;

    WallpaperDownloadTask(MyPhoneOnlineImagePreviewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // The file is named after the activity's local path, the same name DeleteWallpaperTask
        // looks for in the temp directory.
        String fileName = FileUtils.getFileName(activity.getLocalPath(), true);
        String downloadId = "MYPHONE_MYWALLPAPER_ID_" + activity.currentItem.id;
        DownloadParserFactory parser = DownloadParserFactory.FILE_WALLPAPER;
        String path = WallpaperFiles.getFilterPath() + "/";
        BaseDownloadInfo info = new BaseDownloadInfo(downloadId, parser.getTypeId(), url, activity.currentItem.name, path,
                fileName, "");
        Log.d("test", "下载路径->" + path + fileName);
        HashMap map = new HashMap();
        // The item's size, converted with toString, is stored under the thumbUrl key of the
        // extras.
        map.put("thumbUrl", activity.currentItem.size.toString());
        info.setExtras(map);
        DownloadManagerWrapper
                .getInstance(activity.context.getApplicationContext())
                .startDownload(info);
    }

}
