/*
 * Deletes the current online-preview wallpaper off the handler thread: the local file, its
 * same-named copy in the temp directory, and its download task. It then posts
 * DeleteFinishedRunnable to the activity's handler.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.io.File;

class DeleteWallpaperTask implements Runnable {

    final MyPhoneOnlineImagePreviewActivity activity;

    DeleteWallpaperTask(MyPhoneOnlineImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Each file is deleted only if it exists, so a file that is already gone is not an
            // error.
            File f = new File(activity.getLocalPath());
            if (f.exists()) {
                f.delete();
            }
            String file = FileUtils.getFileName(activity.getLocalPath(), true);
            File tempFile = new File(WallpaperFiles.getTempDirPath() + "/" + file);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            // This is built the same way as in WallpaperDownloadTask, so the removal targets the
            // task that download started; for example, item id 42 gives MYPHONE_MYWALLPAPER_ID_42.
            String downloadId = "MYPHONE_MYWALLPAPER_ID_" + activity.currentItem.id;
            BaseDownloadInfo info = new BaseDownloadInfo(downloadId + "",
                    DownloadParserFactory.FILE_NONE.getTypeId(), null, null, null, null, null);
            DownloadServiceHelper.removeTask(ThemeShopUtils.getContext(), info);
            DownloadManagerWrapper
                    .getInstance(activity.context.getApplicationContext())
                    .isDownloading(downloadId, false);
            activity.handler.post(new DeleteFinishedRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgress();
        }

    }

}
