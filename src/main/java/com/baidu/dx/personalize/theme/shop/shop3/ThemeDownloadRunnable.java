package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

/**
 * Downloads a theme package into the shop's download folder and asks the launcher to install it
 * (request.theme.apt.install with aptPath and serverThemeID).
 */
class ThemeDownloadRunnable implements Runnable {
    private final String themeId;
    private final String themeName;
    private final Context context;
    private final String downloadLink;

    ThemeDownloadRunnable(String themeId, String themeName, Context context, String downloadLink,
                          String uniqueId, String type) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.context = context;
        this.downloadLink = downloadLink;
    }

    @Override
    public void run() {
        String path = ThemeShopUtils.DOWNLOAD_DIR + themeId + ".apt";
        if (!ThemeShopUtils.downloadFile(downloadLink, path)) {
            return;
        }
        Intent intent = new Intent("com.daldato.dxhome.request.theme.apt.install");
        intent.setPackage(context.getPackageName());
        intent.putExtra("aptPath", path);
        intent.putExtra("serverThemeID", themeId);
        intent.putExtra("themeName", themeName);
        context.sendBroadcast(intent);
    }
}
