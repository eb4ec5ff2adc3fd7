/*
 * Accepts every file name except exactly "webapp.db", so directory operations using it leave that
 * database alone.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @description 排除webapp.db的数据文件过滤器
 */
class WebappDbFileFilter implements FilenameFilter {


    public boolean accept(File dir, String filename) {
        return !"webapp.db".equals(filename);
    }
}
