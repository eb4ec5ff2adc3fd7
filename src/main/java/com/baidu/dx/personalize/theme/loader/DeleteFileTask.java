/*
 * Runnable that recursively deletes the file or directory ThemeFileManager maps the stored entry
 * path to.
 */
package com.baidu.dx.personalize.theme.loader;

import java.io.File;

class DeleteFileTask implements Runnable {

    private final String path;

    DeleteFileTask(String path) {
        this.path = path;
    }

    /**
     * The synchronized run locks this task object, so only overlapping runs of the same instance
     * are serialized.
     */
    @Override
    public synchronized void run() {
        ThemeFileManager.deleteRecursively(new File(ThemeFileManager
                .getThemeFileForEntry(path)));
    }

}
