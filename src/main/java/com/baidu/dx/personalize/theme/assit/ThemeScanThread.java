/*
 * Scans THEME_DIR in the background for theme directories not yet installed and queues them for
 * import. Any whose panda_theme.xml has the same md5 as an installed or already queued theme is
 * skipped. It runs only while ThemeConfig still allows scanning existing themes. Outside silent
 * mode it imports the queue directly alongside a parse thread and may show an apply-old-theme
 * notification. In silent mode it sends a message to the importer's handler, which opens the
 * confirmation dialog.
 */
package com.baidu.dx.personalize.theme.assit;

import android.os.Process;

import com.baidu.dx.personalize.theme.ThemeSwitcher;
import com.nd.hilauncherdev.kitset.Md5Util;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ThemeScanThread extends Thread {

    private volatile boolean stopRequested = false;

    final ThemeImporter themeImporter;

    ThemeScanThread(ThemeImporter importer){
        themeImporter = importer;
    }

    @Override
    public void run() {
        if (themeImporter.silentMode) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } else {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        // Once either import dialog button has turned scanning off, the whole run does nothing.
        if (ThemeConfig.getInstance(themeImporter.activity).isScanExistThemes()) {
            List newThemes = new ArrayList();
            List existThemeKeys = new ArrayList();
            // Both shared lists are cleared before scanning, so results from an earlier run do not
            // carry over.
            themeImporter.pendingThemes.clear();
            themeImporter.scannedNames.clear();
            File partParent = new File(LauncherApp.THEME_DIR);
            if ((partParent.exists()) && (partParent.isDirectory())) {
                // listFiles returns null on an I/O error, and the scan then ends with nothing
                // queued.
                File[] files = partParent.listFiles();
                if(files == null){
                    return;
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        // The directory name serves as the theme id for the installed check.
                        if (!ThemeManager2.getInstance().isThemeInstalled(themeImporter.activity, file.getName())) {
                            newThemes.add(file);
                        } else {
                            //记录已存在主题的md5，用于过滤重复的主题
                            String themefilePath = LauncherApp.THEME_DIR + "/" + file.getName() + "/" + "panda_theme.xml";
                            // Installed themes without panda_theme.xml contribute no key, and a
                            // digest failure just skips that theme.
                            if (new File(themefilePath).exists()) {
                                try {
                                    String md5Str = Md5Util.digestHexOf(themefilePath);
                                    existThemeKeys.add(md5Str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (stopRequested) {
                        return;
                    }
                }
            }
            // Example: if installed A and new B and C share one digest, B and C are both recorded
            // as duplicates; if only B and C share it, the first in listFiles order is queued, its
            // key added, and the other recorded.
            for (Iterator i = newThemes.iterator(); i.hasNext();) {
                File newThemeDirFile = (File) i.next();
                String themefilePath = LauncherApp.THEME_DIR + "/" + newThemeDirFile.getName() + "/" + "panda_theme.xml";
                // New directories lacking panda_theme.xml are neither queued nor recorded.
                if (new File(themefilePath).exists()) {
                    try {
                        String md5Str = Md5Util.digestHexOf(themefilePath);
                        if (!existThemeKeys.contains(md5Str)) {
                            //在不同名字情况下md5相同的主题包中，只会保存其中一个，其他的都不会做保存
                            themeImporter.pendingThemes.add(newThemeDirFile);
                            existThemeKeys.add(md5Str);
                        } else {
                            //md5重复的主题目录单独记录下来
                            String themeSeriesDir = LauncherApp.THEME_DIR + "/" + newThemeDirFile.getName();
                            // The duplicate path is added to scannedNames by a short-lived
                            // AddThemePathThread that is not joined.
                            new AddThemePathThread(this, themeSeriesDir).start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (stopRequested) {
                    break;
                }
            }
            if (stopRequested) {
                return;
            }
            // Non-silent mode imports right away in the same order as ImportClickListener: the
            // parse thread is started first, every queued directory is imported, and then the
            // thread is joined.
            if (!themeImporter.silentMode) {
                try {
                    List parseThreads = new ArrayList();
                    Thread parseThread = new ThemeParseThread();
                    parseThread.start();
                    parseThreads.add(parseThread);
                    for (Iterator i = themeImporter.pendingThemes.iterator(); i.hasNext();) {
                        File dirFile = (File) i.next();
                        ThemeManager2.getInstance().importTheme(themeImporter.activity, dirFile);
                    }
                    if ((parseThreads != null) && (parseThreads.size() != 0)) {
                        for (Iterator i = parseThreads.iterator(); i.hasNext();) {
                            Thread th = (Thread) i.next();
                            th.join();
                        }
                    }
                    // The notification appears only when something was imported and the old theme
                    // id is not the string "0".
                    if ((themeImporter.pendingThemes != null) && (themeImporter.pendingThemes.size() != 0) &&
                            (!"0".equals(ThemeSwitcher.getOldThemeId(themeImporter.activity)))) {
                        themeImporter.showApplyOldThemeNotification();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The queue is dropped even after an exception, matching ImportClickListener.
                themeImporter.pendingThemes = null;
            } else {
                // In silent mode a non-empty queue is handed to the UI: message 0 makes
                // ImportDialogHandler show the confirmation dialog, and the list stays filled for
                // ImportClickListener.
                if ((themeImporter.pendingThemes != null) && (themeImporter.pendingThemes.size() != 0)) {
                    themeImporter.handler.sendEmptyMessage(0);
                    return;
                }

                if (themeImporter.pendingThemes != null)
                    themeImporter.pendingThemes.size();
            }
        }
    }
}
