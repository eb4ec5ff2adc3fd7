/*
 * File filter that accepts every directory, so a directory walk can descend into it. It also
 * accepts files whose extension, as returned by StringUtils, equals apt in any letter case. A null
 * file and every other file are rejected.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import java.io.File;
import java.io.FileFilter;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class ApkFileFilter implements FileFilter {
    final ThemeShopV2MainActivity activity;
    ApkFileFilter(ThemeShopV2MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean accept(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                return true;
            }
            // 以.apt结尾
            final String filename = file.getName();
            if (filename != null && "apt".equalsIgnoreCase(
            		StringUtils.getFileExtension(filename))) {
                return true;
            }
        }
        return false;
    }
}
