/*
 * Runnable that deletes a theme file or directory recursively. ThemeDeleteListener queues it
 * through ExecutorUtils.executeCached after starting an uninstall.
 */
package com.baidu.dx.personalize.theme.localmanage;

import java.io.File;

import com.baidu.dx.personalize.theme.loader.ThemeFileManager;

class ThemeFileDeleteTask implements Runnable {

    final ThemeDeleteListener parent;

    ThemeFileDeleteTask(ThemeDeleteListener themedeletelistener, File themeFile) {
        parent = themedeletelistener;
        file = themeFile;
    }

    @Override
    public void run() {
        ThemeFileManager.deleteRecursively(file);
    }

    private final File file;
}
