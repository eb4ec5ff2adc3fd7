/*
 * Runnable that forwards the package and path, fixed at construction, to
 * ThemeFileManager.installThemeDirect on whatever thread runs it.
 */
package com.baidu.dx.personalize.theme.loader;

class CopyFileTask implements Runnable {

    private final String pkg;
    private final String path;

    CopyFileTask(String pkg, String path) {
        this.pkg = pkg;
        this.path = path;
    }


    @Override
    public void run() {
        ThemeFileManager.installThemeDirect(pkg, path);
    }

}
