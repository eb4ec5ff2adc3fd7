/*
 * Carries out the import after the user confirms. It starts a ThemeParseThread, imports each
 * folder the scan collected, and waits for the parse thread. It then optionally reapplies the
 * current theme and posts a completion toast. The refresh-themes broadcast sits in finally, so
 * receivers reload the theme list whether the import succeeded or threw. All shared state (the
 * file list, the activity, the UI handler) is reached through the confirm listener that created
 * this runner.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImportRunner implements View.OnClickListener {

	final ConfirmClickListener confirmClick;

	ImportRunner(ConfirmClickListener confirmClick) {
		this.confirmClick = confirmClick;
	}

	@Override
	public void onClick(View v) {
		try {
			// 导入所有之前版本主题
			List<Thread> oldThemeThreads = new ArrayList<Thread>();
			Thread weatherThread = new ThemeParseThread();
			weatherThread.start();
			oldThemeThreads.add(weatherThread);

			// Folders are imported one after another on this thread while the parse thread runs
			// alongside.
			for (File file : (List<File>) confirmClick.handler.importer.themeFiles) {
				ThemeManager2.getInstance().importTheme(
						confirmClick.handler.importer.activity, file);
			}

			if (oldThemeThreads != null && oldThemeThreads.size() != 0) {
				for (Thread t : oldThemeThreads) {
					// Joining ensures the parse work is done before the theme is reapplied and the
					// toast reports completion.
					t.join();
				}
			}

			confirmClick.handler.importer.themeFiles = null;
			if (confirmClick.handler.importer.applyThemeAfter) {
				// Re-apply the current theme unless it is the default one ("0")
				String defaultThemeId = ThemeApplier.getThemeId(confirmClick.handler.importer.activity);
				if (!"0".equals(defaultThemeId)) {
					ThemeApplier.applyThemeWithOptions(confirmClick.handler.importer.activity, defaultThemeId, true, true, false);
				}
			}

			confirmClick.handler.importer.uiHandler.post(new ImportCompletedToast(this));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Intent refreshIntent = new Intent(
					ThemeActions.ACTION_REFRESH_THEMES);
			confirmClick.handler.importer.activity.sendBroadcast(refreshIntent);
		}
	}
}
