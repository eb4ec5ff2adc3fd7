package com.nd.hilauncherdev.webconnect.downloadmanage.util;

import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

/**
 * Turns the download request of an app offered in search results into a task for the download
 * service.
 */
public class DownloadInfoFactory {

    /**
     * An APK download under the APK directory, identified by its title, else its package (search
     * results carry no title: the package is the key under which the search screen pauses and
     * looks up the download); the file is the request's file name, else "package.apk".
     */
    public static BaseDownloadInfo create(DownloadRequest request) {
        String fileName = request.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            // A null or empty file name falls back to the package, e.g. "com.example.app" gives
            // "com.example.app.apk".
            fileName = request.getPackageName() + ".apk";
        }
        // The title is both the id and the shown title. Without a title the id is the package, and
        // the title passed on stays null or empty.
        String id = TextUtils.isEmpty(request.getTitle()) ? request.getPackageName() : request.getTitle();
        return new BaseDownloadInfo(id, DownloadParserFactory.FILE_APK.getTypeId(),
                request.getUrl(), request.getTitle(), AppDataPaths.apkDir, fileName, request.getIconUrl());
    }
}
