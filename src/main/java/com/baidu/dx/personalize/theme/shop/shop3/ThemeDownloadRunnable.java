package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

import java.io.File;

/**
 * Asks the launcher to install a shop theme package (request.theme.apt.install with aptPath and
 * serverThemeID). Its callers pass the package as a downloaded file (DownloadService's
 * InstallWorker) or as its download link (a waiting task the shop resubmits), which is first
 * downloaded into the shop's download folder.
 */
class ThemeDownloadRunnable implements Runnable {
    private final String source;
    private final String themeId;
    private final Context context;

    ThemeDownloadRunnable(String source, String themeId, Context context, String series,
                          String orderId, String type) {
        this.source = source;
        this.themeId = themeId;
        this.context = context;
    }

    @Override
    public void run() {
        String path = source;
        // Anything that is not an existing file is taken as a link and downloaded under the theme
        // id.
        if (!new File(source).isFile()) {
            path = ThemeShopUtils.DOWNLOAD_DIR + themeId + ".apt";
            // A failed download sends nothing, so no install is requested.
            if (!ThemeShopUtils.downloadFile(source, path)) {
                return;
            }
        }
        Intent intent = new Intent("com.daldato.dxhome.request.theme.apt.install");
        // Limited to this app's package, so only its own receivers get the install request.
        intent.setPackage(context.getPackageName());
        intent.putExtra("aptPath", path);
        intent.putExtra("serverThemeID", themeId);
        context.sendBroadcast(intent);
    }
}
