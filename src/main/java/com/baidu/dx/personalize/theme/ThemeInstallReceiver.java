/*
 * Installs themes when told of them by broadcast. A package-added event installs an already
 * installed APK theme or widget theme by its package name, and an in-app download event installs a
 * theme file from its path. The package name decides the kind of theme, and themes already
 * recorded as installed are skipped.
 */
package com.baidu.dx.personalize.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

class ThemeInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // install
            String pkg = intent.getData().getSchemeSpecificPart();

            if (ThemeFileManager.isThemePackagePrefix(pkg)) { // APK主题
                if (!ThemeFileManager.isThemeInstalled(pkg)) {
                    ThemeFileManager.installApkTheme(pkg, false);
                }

            } else if (ThemeFileManager.isWidgetApkTheme(pkg)) { // APK窗口小部件主题
                if (!ThemeFileManager.isThemeInstalled(pkg)) {
                    ThemeFileManager.installWidgetApkTheme(pkg, false);
                }
            }

        } else if ("daldato.intent.action.inner_downloaded_theme_apk".equals(action)) {
            ThemeFileManager.refreshInnerThemes(ThemeFileManager.getAppContext());

            String pkg = intent.getStringExtra("extra_theme_pkgname");
            String themePath = intent.getStringExtra("extra_theme_path");
            String themeUrl = intent.getStringExtra("extra_theme_url");

            if (pkg != null && themePath != null) {
                if (ThemeFileManager.isThemeInstalled(pkg)) {
                    // Returning here also skips the theme-installed broadcast at the end.
                    return;// 主题已安装
                }

                if (ThemeFileManager.isThemePackagePrefix(pkg)) { // APK主题
                    ThemeFileManager.installApkThemeFile(themePath, pkg, false);

                } else if (ThemeFileManager.isWidgetApkTheme(pkg)) { // APK窗口小部件主题
                    ThemeFileManager.installWidgetApkThemeFile(themePath, pkg, false);

                } else { // ZIP主题
                    // Any package name that matches neither APK kind is treated as a ZIP theme
                    // file.
                    ThemeFileManager.installThemeFromZipAsync(themePath, pkg, false);
                }
            }
        }

        // Sent on every other path, including unmatched actions and packages that are not themes.
        context.sendBroadcast(new Intent(ThemeActions.ACTION_SYSTEM_THEME_INSTALLED));
    }
}
