/*
 * Runnable that passes its package and path, fixed at construction, to
 * ThemeFileManager.installFromArchive when run.
 */
package com.baidu.dx.personalize.theme.loader;

class MoveFileTask implements Runnable {

    private final String pkg;
    private final String path;


    MoveFileTask(String pkg, String path) {
        this.pkg = pkg;
        this.path = path;

    }

    @Override
    public void run() {
        ThemeFileManager.installFromArchive(pkg, path);
    }
}
