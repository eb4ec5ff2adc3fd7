/*
 * Runnable that asks ThemeRegistry for a theme at the stored path. If none can be built, it
 * deletes the file ThemeFileManager keeps for that entry.
 */
package com.baidu.dx.personalize.theme.loader;

import java.io.File;

import com.nd.hilauncherdev.datamodel.AppDataPaths;

class DeleteUnusedThemeTask implements Runnable {

    private final String path;

    DeleteUnusedThemeTask(String path) {
        this.path = path;
    }


    @Override
    public void run() {
        ApkTheme pkgTheme = ThemeRegistry.getTheme(AppDataPaths.getContext(), path,
                false, false);
        // Only a null theme triggers deletion; when a theme resolves, its file is left in place.
        if (pkgTheme == null) {
            // 若不存在则删除记录
            File file = new File(ThemeFileManager.getThemeFileForEntry(path));
            file.delete();
        }
    }

}
