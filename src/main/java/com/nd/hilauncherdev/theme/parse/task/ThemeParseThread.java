package com.nd.hilauncherdev.theme.parse.task;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 导入主题的后台线程: 取出 ThemeManager2.importTheme 排入的主题目录, 读其配置并登记到数据库.
 * 队列空等一段时间后结束, 调用者排完后 join 即可等全部导入完.
 */
public class ThemeParseThread extends Thread {

    /**
     * Static, so every thread and caller shares one queue. Directories enqueued while no thread is
     * running wait for the next thread.
     */
    private static final LinkedBlockingQueue<File> pending = new LinkedBlockingQueue<File>();

    private static final long IDLE_MILLIS = 1000;

    public static String getConfigTempDir() {
        return ThemeParser.getConfigTempDir();
    }

    /** 排入一个待导入的主题目录 */
    public static void enqueue(File themeDir) {
        pending.offer(themeDir);
    }

    @Override
    public void run() {
        try {
            File dir;
            // The thread ends once the queue has stayed empty for IDLE_MILLIS (1 s). Anything
            // enqueued after that needs a new thread.
            while ((dir = pending.poll(IDLE_MILLIS, TimeUnit.MILLISECONDS)) != null) {
                importDir(dir);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code after run() can still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }

    /** 读主题目录的配置并写入数据库; 返回主题id, 不是主题目录时为null */
    public static String importDir(File dir) {
        ThemeInfo theme = ThemeParser.parseConfig(dir.getAbsolutePath(), null);
        if (theme == null) {
            return null;
        }
        theme.saveTheme();
        // The cached copy is dropped after saving, so the next lookup reads the new record.
        ThemeManager2.getInstance().removeThemeCache(theme.getId());
        return theme.getId();
    }

    /**
     * 导入一组主题: .apt 文件安装, 目录按主题目录导入, 其它的当作已安装的主题APK包名
     *
     * @param type 来源(仅作记录)
     */
    public static void importThemes(Context context, List<String> paths, int type) {
        for (String path : paths) {
            File f = new File(path);
            // Checks run in this order. The ".apt" match is case-sensitive, and any path that is
            // neither such a file nor a directory is treated as a package name.
            if (f.isFile() && path.endsWith(".apt")) {
                ThemeManager2.getInstance().installAptTheme(path);
            } else if (f.isDirectory()) {
                importDir(f);
            } else {
                ThemeParser.getInstance().registerApkTheme(context, path);
            }
        }
    }
}
