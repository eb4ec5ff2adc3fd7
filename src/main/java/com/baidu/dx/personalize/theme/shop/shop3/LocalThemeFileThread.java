/*
 * Thread that makes sure a file exists at the given path. If the file is missing, it downloads it
 * through ThemeShopUtils using the supplied identifier.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

import java.io.File;

class LocalThemeFileThread extends Thread {
    final ThemeDetailHandler handler;
    private final String themeId;
    private final String path;
    LocalThemeFileThread(ThemeDetailHandler themeDetailHandler, String strScreenshotPath, String strThemeId) {
        this.handler = themeDetailHandler;
        this.path = strScreenshotPath;
        this.themeId = strThemeId;
    }

    @Override
    public void run() {
        File file = new File(path);
        // An existing file is reused as it is, so no download happens.
        if (!file.exists()) {
            ThemeShopUtils.downloadFile(themeId, path);
        }
    }
}
