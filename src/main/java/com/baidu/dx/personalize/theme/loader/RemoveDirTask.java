/*
 * Runnable that hands its stored path to ThemeFileManager.uninstallThemeFiles when run.
 */
package com.baidu.dx.personalize.theme.loader;

class RemoveDirTask implements Runnable {

    private final String path;

    RemoveDirTask(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        ThemeFileManager.uninstallThemeFiles(path);
    }
}
