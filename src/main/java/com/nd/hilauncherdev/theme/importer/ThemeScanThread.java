/*
 * Scans the theme base directory for theme folders that are not installed, and runs only while the
 * scan-existing-themes setting is on. Each installed folder adds a digest of its theme XML file.
 * An uninstalled folder with a new digest goes into the importer's themeFiles. One whose digest
 * was already seen is recorded in importedPaths through a PathAddThread. When not silent, the
 * found folders are imported here and a notification is shown; when silent, a message to the
 * importer's handler asks the user first.
 */
package com.nd.hilauncherdev.theme.importer;

import android.os.Process;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.FileDigest;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ThemeScanThread extends Thread {

	private volatile boolean stopped = false;
	final ThemeImporter importer;

	ThemeScanThread(ThemeImporter importer) {
		this.importer = importer;
	}

	@Override
	public void run() {
		if (importer.silent)
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		else
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		if (ThemeConfig
				.getInstance(importer.activity)
				.isScanExistThemes()) {
			List<File> noThemeIdFiles = new ArrayList<File>();
			List<String> originalFileNames = new ArrayList<String>();
			// Both lists are cleared so a repeated scan starts from nothing.
			importer.themeFiles.clear();
			importer.importedPaths.clear();

			// Check legacy theme files
			File themeFile = new File(AppContextHolder.themeBaseDir);
			if (themeFile.exists() && themeFile.isDirectory()) {
				for (File file : themeFile.listFiles()) {
					if (file.isDirectory()) {
						if (!ThemeManager2.getInstance()
								.isThemeInstalled(importer.activity, file.getName())) {
							noThemeIdFiles.add(file);
						} else {
							String xmlPath = AppContextHolder.themeBaseDir + "/"
									+ file.getName() + "/" + "panda_theme.xml";
							File xmlFile = new File(xmlPath);
							if (xmlFile.exists()) {
								try {
									// The digest identifies a theme by the content of its config,
									// so a copy under another folder name counts as the same
									// theme.
									originalFileNames.add(FileDigest.digest(xmlPath));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					if (stopped)
						return;
				}
			}
			for (File file : noThemeIdFiles) {
				String xmlPath = AppContextHolder.themeBaseDir + "/" + file.getName()
						+ "/" + "panda_theme.xml";
				File xmlFile = new File(xmlPath);
				if (xmlFile.exists()) {
					try {
						String originalName = FileDigest.digest(xmlPath);
						// New digests are added as they are found, so when two uninstalled folders
						// have identical configs only the first is imported and the second is
						// treated like an installed copy.
						if (!originalFileNames.contains(originalName)) {
							importer.themeFiles.add(file);
							originalFileNames.add(originalName);
						} else {
							// 已安装，但是没删除
							String apkPath = AppContextHolder.themeBaseDir + "/"
									+ file.getName();
							// Each matching folder gets its own short thread that appends to the
							// shared list.
							new PathAddThread(this, apkPath).start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (stopped)
					return;
			}
			if (stopped)
				return;

			if (!importer.silent) {
				try {
					List<Thread> oldThemeThreads = new ArrayList<Thread>();
					Thread weatherThread = new ThemeParseThread();
					weatherThread.start();
					oldThemeThreads.add(weatherThread);
					// Same sequence as ImportRunner: the parse thread runs alongside, folders are
					// imported in turn, then the thread is joined.
					for (File file : (List<File>) importer.themeFiles)
						ThemeManager2.getInstance().importTheme(importer.activity,
								file);
					if (oldThemeThreads == null
							|| oldThemeThreads.size() == 0) {

					} else {
						for (Thread t : oldThemeThreads) {
							t.join();
						}
					}
					// The notification is shown only when at least one folder was found and the
					// current theme id is not "0".
					if (importer.themeFiles == null
							|| importer.themeFiles.size() == 0
							|| "0".equals(ThemeApplier.getThemeId(importer.activity))) {

					} else {
						importer.showApplyOldThemeNotification();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list is dropped whether or not the import threw.
				importer.themeFiles = null;
			} else if (importer.themeFiles != null
					&& importer.themeFiles.size() != 0) {
				// In silent mode the prompt is requested only when folders were found, and the
				// handler builds the dialog on its own looper thread.
				importer.uiHandler.sendEmptyMessage(0);
			} else if (importer.themeFiles != null) {
				importer.themeFiles.size();
			}
		}
	}

}
