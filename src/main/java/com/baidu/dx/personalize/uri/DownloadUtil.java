/*
 * Starts downloads requested by parsed links. startDownload fills in a default directory and file
 * name, builds a BaseDownloadInfo, records the placement for a package, and hands the job to the
 * shared DownloadManagerWrapper. downloadThemeAsync instead runs a ThemeDownloadTask on the cached
 * executor, so the theme detail request runs off the caller's thread.
 */
package com.baidu.dx.personalize.uri;

import android.content.Context;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.nd.hilauncherdev.kitset.DownloadPlaceRecorder;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 启动下载的工具类
 * 
 */
public class DownloadUtil {

    /**
     * 启动下载
     */

    public static void startDownload(int type, String url, String name, String savedDir,
            String savedName, String iconPath, String pkgName, int placeId) {

        // An empty directory falls back to LauncherApp.DOWNLOAD_DIR, which is the same base that
        // UriParser checks requested directories against.
        if (StringUtils.isEmpty(savedDir)) {
            savedDir = LauncherApp.DOWNLOAD_DIR;
        }

        if (StringUtils.isEmpty(savedName)) {
            savedName = "download_" + System.currentTimeMillis();
        }

        BaseDownloadInfo downInfo = new BaseDownloadInfo(savedName, type, url, name, savedDir,
                savedName, iconPath);

        // The placeId and the recorded placement are kept only when a package name is given;
        // without one, placeId is dropped.
        if (!StringUtils.isEmpty(pkgName)) {
            downInfo.setPackageName(pkgName);
            downInfo.setPlaceId(placeId);
            DownloadPlaceRecorder.record(LauncherApp.getContext(), pkgName, placeId);
        }
        DownloadManagerWrapper.getInstance(LauncherApp.getContext()).startDownload(downInfo);
    }

    public static void downloadThemeAsync(Context context, String themeId, int placeId) {
        ExecutorUtils.executeCached(new ThemeDownloadTask(context, themeId, placeId));
    }

}
