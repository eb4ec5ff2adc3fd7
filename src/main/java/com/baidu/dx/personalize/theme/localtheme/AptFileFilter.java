/*
 * Filters a directory listing down to subdirectories and to files whose extension is "apt",
 * compared without regard to letter case.
 */
package com.baidu.dx.personalize.theme.localtheme;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

//扫描指定目录下的apt文件
class AptFileFilter implements FileFilter {
    final LocalThemeManagerActivity manager;

    AptFileFilter(LocalThemeManagerActivity activity) {
        manager = activity;
    }

    public boolean accept(File file) {
        boolean accepted = false;
        if (file != null) {
            // Directories are accepted before any name check, so a scan keeps subfolders; a null
            // file falls through to false.
            if (file.isDirectory()) {
                accepted = true;
            } else {
                String name = file.getName();
                if (name != null && "apt"
                        .equalsIgnoreCase(StringUtils.getFileExtension(name))) {
                    accepted = true;
                }
            }
        }

        return accepted;
    }
}
