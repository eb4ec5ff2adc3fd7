/*
 * Process-wide singleton that tracks the browser's current directory and last selected path and
 * performs navigation. listItems builds unsorted FileItems for a directory. enterDirectory and
 * goToParent change currentPath and hand the new listing to the FileListUpdater registered through
 * bindUi. That listing is sorted directories-first and posted to the bound activity's UI thread,
 * so navigation depends on FileLoader having called bindUi first.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public class FileManager {
    private static final FileManager instance = new FileManager();
    private Activity activity;
    private FileListUpdater updater;
    final Collator collator = Collator.getInstance();
    /**
     * Captured once at class load; getUpPath treats this path as the top level the user can go up
     * to.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String currentPath = "/";
    private String selectedPath = "";
    private FileItem currentItem = new FileItem(new File(currentPath));
    private File currentDir = new File(currentPath);

    private FileManager() {
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public static FileManager getInstance() {
        return instance;
    }

    public void bindUi(Activity activity, FileListUpdater updater) {
        this.activity = activity;
        this.updater = updater;
    }

    /**
     * Replaces the entry's file with its parent, enters it and returns the parent's absolute path.
     * At the filesystem root the parent is null, so the entry becomes empty, nothing is entered
     * and the previous selectedPath is returned.
     */
    public String goToParent(FileItem previousEntry, FileFilter filter) {
        if (previousEntry != null && !previousEntry.isEmpty()) {
            File currentDir = previousEntry.getFile().getParentFile();
            previousEntry.setFile(currentDir);
            this.enterDirectory(previousEntry, filter);

        }
        return selectedPath;
    }

    /**
     * 获取上一级目录的路径
     */
    public String getUpPath(FileFilter filter) {
        String resolvedPath;
        /** 是否为程序的根目录 */
        if (storageRoot.equalsIgnoreCase(currentPath)) {
            resolvedPath = storageRoot;
        } else {
            // 是否有上一级目录
            File tmpCurrentDir = new File(currentPath);
            currentItem.setFile(tmpCurrentDir);
            resolvedPath = this.goToParent(currentItem, filter);
        }
        return resolvedPath;

    }

    public Object enterDirectory(FileItem item, FileFilter filter) {
        if (item != null && !item.isEmpty()) {
            // Only directories change currentPath and the list; a file entry just records
            // selectedPath.
            if (item.getFile().isDirectory()) {
                currentPath = item.getFile().getAbsolutePath();
                updater.setItems(this.listItems(currentPath, filter));
                updater.sort(new DirectoryFirstComparator(FileManager.this));
                if (activity != null)
                    activity.runOnUiThread(updater);
            }
            selectedPath = item.getFile().getAbsolutePath();
        }
        return selectedPath;
    }

    public List listItems(String dirPath, FileFilter filter) {
        File item = new File(dirPath);
        List entries = new ArrayList();
        if (item != null && item.isDirectory()) {
            // 按给定的文件过滤器过滤获取文件列表
            // 如果没有指定过滤器，则显示所有文件
            if (null != filter) {
                // listFiles returns null for an unreadable path or an I/O error, which yields an
                // empty list; entries keep listing order and are sorted by the caller.
                File[] files = item.listFiles(filter);
                if (null != files) {
                    for (File f : files) {
                        FileItem fileItem = new FileItem(f);
                        fileItem.setDisplayName(f.getName());
                        entries.add(fileItem);
                    }
                    return entries;
                } else {
                    return entries;
                }
            }

            File[] allFiles = item.listFiles();
            if (null != allFiles) {
                for (File f : allFiles) {
                    FileItem fileItem = new FileItem(f);
                    fileItem.setDisplayName(f.getName());
                    entries.add(fileItem);
                }
            }
        }
        return entries;
    }

}
