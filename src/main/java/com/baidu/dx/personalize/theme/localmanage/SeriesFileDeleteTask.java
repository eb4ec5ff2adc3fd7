/*
 * Runnable that deletes one theme file or directory recursively through ThemeFileManager.
 * ThemeSeriesDeleteListener queues it with ExecutorUtils.executeCached right after it starts a
 * package uninstall.
 */
package com.baidu.dx.personalize.theme.localmanage;

import java.io.File;

import com.baidu.dx.personalize.theme.loader.ThemeFileManager;

class SeriesFileDeleteTask implements Runnable {

    final ThemeSeriesDeleteListener parent;

    SeriesFileDeleteTask(ThemeSeriesDeleteListener themeseriesdeletelistener, File themeFile) {
        parent = themeseriesdeletelistener;
        file = themeFile;
    }

    @Override
    public void run() {
        ThemeFileManager.deleteRecursively(file);
    }

    private final File file;
}
