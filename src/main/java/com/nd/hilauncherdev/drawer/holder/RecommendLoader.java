package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks, for one recommended-app folder (srcType 101 / 102 / 103), the offered apps that are not
 * installed yet.
 */
class RecommendLoader {

    final String srcType;

    final RecommendManager owner;

    RecommendLoader(String srcType, RecommendManager owner) {
        this.srcType = srcType;
        this.owner = owner;
    }

    /**
     * Keeps only the apps whose package is not installed. Null entries and entries without a
     * package name are skipped. Every entry must be a FolderAppInfo, or the cast throws.
     */
    List filter(Context context, List entities) {
        List result = new ArrayList();
        PackageManager pm = context.getPackageManager();
        for (Object o : entities) {
            FolderAppInfo info = (FolderAppInfo) o;
            if (info == null || info.packageName == null) {
                continue;
            }
            try {
                // The exception means the package is not installed. An app that is found is left
                // out.
                pm.getPackageInfo(info.packageName, 0);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                result.add(info);
            }
        }
        return result;
    }
}
