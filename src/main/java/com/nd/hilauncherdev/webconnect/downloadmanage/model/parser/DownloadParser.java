package com.nd.hilauncherdev.webconnect.downloadmanage.model.parser;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * What a finished download of one file type offers: an APK is installed (or opened once its
 * package is installed), everything else is applied.
 */
public class DownloadParser {

    private final DownloadParserFactory type;

    DownloadParser(DownloadParserFactory type) {
        this.type = type;
    }

    public String getActionText(BaseDownloadInfo info) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        if (type == DownloadParserFactory.FILE_APK || type == DownloadParserFactory.FILE_DYNAMIC_APK) {
            return context.getString(isInstalled(context, info.getPackageName(context))
                    ? R.string.common_button_open : R.string.common_button_install);
        }
        return context.getString(R.string.common_button_apply);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
