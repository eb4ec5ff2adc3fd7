/*
 * Background task that imports a theme by id when it is not yet installed, then broadcasts a theme
 * refresh. Nothing is applied, and an installed theme leads to neither work nor broadcast.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.util.ArrayList;
import java.util.List;

class ThemeApplyBroadcastTask implements Runnable {

	private final Context context;
	private final String themeId;

	ThemeApplyBroadcastTask(Context context, String themeId) {
		this.context = context;
		this.themeId = themeId;
	}

	@Override
	public void run() {
		if (!ThemeManager2.getInstance().isThemeInstalled(context, themeId)) {
			List<String> importedPaths = new ArrayList<String>();
			importedPaths.add(themeId);
			// This is the same import call and arguments that ThemeApplyTask uses before applying.
			ThemeParseThread.importThemes(context, importedPaths, 2);

			Intent refreshIntent = new Intent(ThemeActions.ACTION_REFRESH_THEMES);
			context.sendBroadcast(refreshIntent);
		}
	}

}
