package com.baidu.dx.personalize.theme.shop;

import java.io.File;

/**
 * File helpers for the shop's cache and download folders.
 */
public class ShopFileUtil {

    /**
     * Deletes the file or the folder with its contents; false when something stayed.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so files skip the loop.
        // Children go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A path that is already gone counts as deleted, so a missing path returns true.
        return file.delete() || !file.exists();
    }

    /**
     * Makes the folder (and its parents) when missing; true when it is there afterwards.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // False when the path exists as a plain file.
        return dir.isDirectory() || dir.mkdirs();
    }
}
