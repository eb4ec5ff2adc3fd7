/*
 * Click listener that installs a theme archive from a file path. When the install returns a
 * non-empty theme id, it broadcasts that id with the server theme id and then applies the theme.
 * An empty or null id means nothing is broadcast or applied.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeInstallClickListener implements View.OnClickListener {

	private final String aptPath;
	private final String serverThemeId;
	private final Context context;

	ThemeInstallClickListener(String apt_path, String serverThemeID, Context context) {
		this.aptPath = apt_path;
		this.serverThemeId = serverThemeID;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		String themeId = ThemeManager2.getInstance().installAptTheme(aptPath);
		// 是否安装成功
		if (!StringUtils.isEmpty((CharSequence) themeId)) {
			Intent intent = new Intent(
					"nd.pandahome.external.response.theme.apt.install");
			intent.putExtra("themeid", themeId);
			intent.putExtra(
					"serverThemeID",
					serverThemeId);
			// This flag lets receivers in apps that are in the stopped state receive the broadcast
			// too.
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.sendBroadcast(intent);

			// 安装成功之后应用主题
			ThemeApplier.applyThemeWithOptions(context, themeId, true, true, false);
		}
	}
}
