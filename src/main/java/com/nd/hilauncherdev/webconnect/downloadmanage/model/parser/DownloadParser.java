package com.nd.hilauncherdev.webconnect.downloadmanage.model.parser;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.dx.personalize.theme.assit.LiveWallpaperUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * What a finished download of one file type offers: an APK is installed (or opened once its
 * package is installed at the APK's version or newer), a theme is applied.
 */
public class DownloadParser {

    private final DownloadParserFactory type;

    DownloadParser(DownloadParserFactory type) {
        this.type = type;
    }

    /**
     * Returns Open when the package is installed at the APK's version or newer, Install otherwise;
     * every other type gets Apply. Returns empty without an app context.
     */
    public String getActionText(BaseDownloadInfo info) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        if (type == DownloadParserFactory.FILE_APK || type == DownloadParserFactory.FILE_DYNAMIC_APK) {
            return context.getString(isInstalled(context, info)
                    ? R.string.common_button_open : R.string.common_button_install);
        }
        return context.getString(R.string.common_button_apply);
    }

    /**
     * Does what getActionText offers; an installed theme is applied as the shop's theme detail
     * applies it, one not installed yet goes to the launcher's install as when its download finished.
     */
    public void doAction(Context context, BaseDownloadInfo info) {
        if (type != DownloadParserFactory.FILE_APK && type != DownloadParserFactory.FILE_DYNAMIC_APK) {
            // For a theme, the shop id in the download's "serThemeId" extra looks up the installed
            // theme's id.
            String themeId = ShopDataStore.getInstance(context).getFinishedThemeId(info.getExtra("serThemeId"));
            if (themeId != null) {
                LiveWallpaperUtils.showApplyThemeDialogWithHandler(context, null, true, themeId, true);
            } else {
                type.onDownloaded(context, info);
            }
        } else if (isInstalled(context, info)) {
            PackageUtil.launchApp(context, info.getPackageName(context));
        } else {
            ApkUtils.installApk(context, info.getFilePath());
        }
    }

    private static boolean isInstalled(Context context, BaseDownloadInfo info) {
        String packageName = info.getPackageName(context);
        if (packageName == null) {
            return false;
        }
        try {
            // An older installed version counts as not installed, so the button offers Install,
            // e.g. version 10 installed against an APK of 12.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= info.getVersionCode(context);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
