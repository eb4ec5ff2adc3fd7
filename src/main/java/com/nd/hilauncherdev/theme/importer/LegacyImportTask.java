/*
 * Background pass over theme records that refreshes their stored settings. For records of type 2
 * it pulls resources from the installed theme package through ThemeImporter.importLegacyTheme. For
 * other types it resets and re-parses the config in the theme's folder under the theme base
 * directory. A task that finds the static isImporting flag set returns at once. The config flag
 * written at the end stops importLegacyThemes from scheduling the task again.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

import java.util.List;

class LegacyImportTask implements Runnable {

	private final List themes;
	private final Context context;

	LegacyImportTask(List themes, Context context) {
		this.themes = themes;
		this.context = context;
	}

	@Override
	public void run() {
		if (!ThemeImporter.isImporting) {
			ThemeImporter.isImporting = true;
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			for (int i = 0; i < themes.size(); i++) {
				// An id such as "com.x.theme/NOID" becomes the package name "com.x.theme"; ids
				// without the suffix pass through unchanged.
				String packageName = ((ThemeExtras) themes.get(i)).themeId
						.replace("/NOID",
								"");
				if (2 == ((ThemeExtras) themes
						.get(i)).themeType) {
					ThemeImporter.importLegacyTheme(context, packageName);
				} else {
					ThemeParser.resetConfig(packageName);
					ThemeParser.parseConfig(
							AppContextHolder.themeBaseDir
									+ packageName + "/",
							packageName);
				}
			}
			SharedPreferences importedPrefs = context.getSharedPreferences(
					"config", Context.MODE_PRIVATE);
			Editor editor = importedPrefs.edit();
			editor.putBoolean("has_imoprt_old_theme_weather", true);
			editor.commit();
			ThemeImporter.isImporting = false;
		}
	}
}
