/*
 * Background step behind collectDownloadInfos. For each folder view in the shared
 * downloadingGroups list, it records an UpgradeTarget in holders and looks up the download record
 * under the item's cache key. A finished APK that passes the checks is installed; otherwise a new
 * download is queued. All queued downloads go to the download manager in one addDownloads call,
 * and then holders are reported to the listener with state 3.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.SilentInstallSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class UpgradeCollectTask implements Runnable {

    private final UpgradeProgressListener downloadCallBack;
    private final ArrayList downInfos;
    private final Context context;
    private final ArrayList holders;
    final AppUpgradeManager manager;

    UpgradeCollectTask(AppUpgradeManager appupdatemanager, ArrayList arraylist, Context context1, ArrayList arraylist1, UpgradeProgressListener upgradeprogresslistener) {
        manager = appupdatemanager;
        holders = arraylist;
        context = context1;
        downInfos = arraylist1;
        downloadCallBack = upgradeprogresslistener;
    }

    @Override
    public void run() {
        FolderBoxedViewGroup folderboxedviewgroup;
        // Iterates the static list directly, so each group's tag must hold a SlidePosition with a
        // SourcedDrawerItem.
        for (Iterator iterator = AppUpgradeManager.downloadingGroups.iterator(); iterator.hasNext(); ) {
            folderboxedviewgroup = (FolderBoxedViewGroup) iterator.next();
            //设置是否下载完毕
            UpgradeTarget dsh = new UpgradeTarget(folderboxedviewgroup, false);
            holders.add(dsh);
            SlidePosition slideposition = (SlidePosition) folderboxedviewgroup.getTag(R.id.common_view_holder);
            SourcedDrawerItem slidedraweritem = (SourcedDrawerItem) slideposition.slideState;
            String key = manager.getCacheKey(slidedraweritem.getUpgradeInfo());
            //获取下载info,并判断是否需要重新下载
            BaseDownloadInfo downloadinfo = manager.downloadManager.getDownloadInfo(key);
            // Only a record in state 3 with a non-empty saved path counts as finished. Anything
            // else, including a download still running, is queued again below.
            if (downloadinfo != null && downloadinfo.getState() == 3 && !StringUtils.isEmpty((CharSequence) downloadinfo.getSavedPath())) {
                // Installing needs ApkUtils to accept the file and the file's package name to
                // equal the upgrade's package name.
                boolean canInstall = ApkUtils.canInstall(context, downloadinfo.getSavedPath())
                        && isPackageOf(downloadinfo.getSavedPath(), slidedraweritem.getUpgradeInfo().packageName);
                //已下载的包不可安装时，删除并重新下载
                if (!canInstall) {
                    try {
                        // The bad file is deleted first. The new download reuses the same key as
                        // its id, and key + ".apk" as its file name in DOWNLOAD_DIR.
                        new File(downloadinfo.getSavedPath()).delete();
                        BaseDownloadInfo downloadinfo2 = new BaseDownloadInfo(manager.getCacheKey(slidedraweritem.getUpgradeInfo()),
                                DownloadParserFactory.FILE_APK.getId(),
                                slidedraweritem.getUpgradeInfo().downloadUrl, slidedraweritem.title.toString(),
                                AppDataPaths.DOWNLOAD_DIR,
                                manager.getCacheKey(slidedraweritem.getUpgradeInfo()) + ".apk", null);
                        downInfos.add(downloadinfo2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //安装已下载的包
                    SilentInstallSettings.installApk(context, new File(downloadinfo.getSavedPath()));
                    //当前条目置为下载完成
                    dsh.downloaded = true;
                }
            } else {
                // Built the same way as the re-download above: same id, URL, title and file name.
                BaseDownloadInfo downloadinfo1 = new BaseDownloadInfo(manager.getCacheKey(slidedraweritem.getUpgradeInfo()),
                        DownloadParserFactory.FILE_APK.getId(),
                        slidedraweritem.getUpgradeInfo().downloadUrl, slidedraweritem.title.toString(),
                        AppDataPaths.DOWNLOAD_DIR,
                        manager.getCacheKey(slidedraweritem.getUpgradeInfo()) + ".apk", null);
                // 将收集好的downloadinfo放到downInfos中
                downInfos.add(downloadinfo1);
            }
        }
        //将要下载的downloadinfo塞入下载管理器中
        manager.downloadManager.addDownloads(downInfos);
        // downInfos is emptied once it has been handed to the download manager.
        downInfos.clear();
        if (downloadCallBack != null) {
            // The listener is called on the worker thread, with state 3 and the number of
            // processed groups.
            downloadCallBack.onItemsResult(holders, 3, holders.size());
        }
    }

    //已下载的包必须与待升级的已安装应用包名一致
    private boolean isPackageOf(String apkPath, String packageName) {
        // Returns false if the package name is null or the archive can't be parsed. Otherwise it
        // compares the archive's package name with the expected one.
        if (packageName == null)
            return false;
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return archiveInfo != null && packageName.equals(archiveInfo.packageName);
    }
}
