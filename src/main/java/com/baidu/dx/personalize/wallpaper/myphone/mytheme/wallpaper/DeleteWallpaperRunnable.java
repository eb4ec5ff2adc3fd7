/*
 * Deletes the wallpaper selected in the preview gallery. It removes the image file and the file
 * named by its checksum, deletes the database row for one-key wallpapers and cancels the download
 * record. Only after all of that does it post to the activity's handler, which removes the entry
 * from the list and the adapter and then runs DeleteDoneRunnable to update the screen.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.database.WallpaperDao;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.baidu.dx.personalize.common.DownloadManagerWrapper;

import java.io.File;

class DeleteWallpaperRunnable implements Runnable {

    final MyPhoneLocalImagePreviewActivity activity;

    DeleteWallpaperRunnable(MyPhoneLocalImagePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * 执行异步删除操作
     */
    public void run() {
        try {
            // The position is read once and captured as final, so the posted step removes the same
            // index that was deleted here.
            final int p = activity.gallery.getSelectedItemPosition();

            WallpaperItem wallpaperItem = (WallpaperItem) activity.wallpaperList.get(p);
            //删除壁纸
            File wallpaperFile = new File(wallpaperItem.url);
            if (wallpaperFile.exists()) {
                wallpaperFile.delete();
            }
            //删除match 文件(预览图)
            File file = new File(wallpaperItem.checksum);
            if (file.exists()) {
                file.delete();
            }
            //若是通过换壁保存的壁纸，删除数据库
            if (activity.oneKeyFlag) {
                StringBuilder stringBuilder = new StringBuilder();
                // The LIKE pattern has only a leading wildcard, so it matches rows whose url ends
                // with the item's escaped url.
                stringBuilder.append("delete from Wallpaper where url like '%");
                stringBuilder.append(FileUtils.escapeSql(wallpaperItem.url, true));
                stringBuilder.append("'");
                WallpaperDao.execSql(activity, stringBuilder.toString());
            }
            //删除下载记录
            String did = "MYPHONE_MYWALLPAPER_ID_" + wallpaperItem.id;
            BaseDownloadInfo baseDownloadInfo = new BaseDownloadInfo(did, DownloadParserFactory.FILE_NONE.getValue(),
                    null, null, null, null, null);
            DownloadServiceHelper.removeTask(ThemeShopUtils.getContext(), baseDownloadInfo);
            DownloadManagerWrapper.getInstance(activity.context.getApplicationContext()).isDownloading(did, false);

            final DeleteDoneRunnable done = new DeleteDoneRunnable(this);
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.wallpaperList.remove(p);
                    activity.adapter.removeItem(p);
                    done.run();
                }
            });
        } catch (Exception e) {
            activity.dismissProgress();
            e.printStackTrace();
        }
    }
}
