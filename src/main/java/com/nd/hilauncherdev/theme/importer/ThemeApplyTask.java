/*
 * Background task that makes sure a theme is imported and then applies it. An id that is not
 * installed is first imported through ThemeParseThread.importThemes. The apply call runs in both
 * cases, whatever the import did.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.util.ArrayList;
import java.util.List;

class ThemeApplyTask implements Runnable {

	private final Context context;
	private final String themeId;

	ThemeApplyTask(Context context, String themeId) {
		this.context = context;
		this.themeId = themeId;
	}

	@Override
	public void run() {
		if (!ThemeManager2.getInstance().isThemeInstalled(context, themeId)) {
			List<String> importedPaths = new ArrayList<String>();
			importedPaths.add(themeId);
			ThemeParseThread.importThemes(context, importedPaths, 2);
		}
		ThemeApplier.applyThemeWithOptions(context, themeId, true, true, false);
	}

}
