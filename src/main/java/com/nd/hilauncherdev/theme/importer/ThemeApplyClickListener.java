/*
 * Click listener that applies a theme with the same option flags the other apply paths here use;
 * ThemeIntentHandler only builds it after checking that the theme is installed.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeApplier;

class ThemeApplyClickListener implements View.OnClickListener {

	private final Context context;
	private final String themeId;

	ThemeApplyClickListener(Context context, String themeId) {
		this.context = context;
		this.themeId = themeId;
	}

	@Override
	public void onClick(View v) {
		ThemeApplier.applyThemeWithOptions(context, themeId, true, true, false);
	}
}
