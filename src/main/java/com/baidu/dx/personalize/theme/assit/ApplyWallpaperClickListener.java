/*
 * Applies a theme when clicked, choosing a route by whether the theme ships a lockscreen wallpaper
 * file, whether the live wallpaper package is installed and whether its component is active.
 * Without the lockscreen wallpaper the theme is simply applied and the Activity optionally
 * finished. Otherwise the theme's name and directory are first written to the shared info file.
 * The theme is then applied and either the launcher activity is started or the live wallpaper
 * setting guide is opened.
 */
package com.baidu.dx.personalize.theme.assit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.ThemeApplier;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.kitset.util.KitUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

class ApplyWallpaperClickListener implements View.OnClickListener {

    private final String applyThemeName;
    private final Context activity;
    private final boolean applyNow;
    private final boolean finishActivity;

    ApplyWallpaperClickListener(String applyThemeName, Context activity, boolean applyNow, boolean finishActivity) {
        this.applyThemeName = applyThemeName;
        this.activity = activity;
        this.applyNow = applyNow;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View view) {
        boolean hasLsWp = LiveWallpaperUtils.hasLockscreenWallpaper(applyThemeName);
        boolean hasLiveWp = PackageUtil.isPackageInstalled(activity, KitUtil.LIVE_WALLPAPER_PACKAGE);
        boolean isLiveWpDexist = ImageDownloader.isComponentActive(activity, KitUtil.LIVE_WALLPAPER_NAME, KitUtil.LIVE_WALLPAPER_PACKAGE);
        if (!hasLsWp) {
            ThemeApplier.applyTheme(activity, applyThemeName, applyNow ? true : false);
            // finishActivity is honored only in this branch; the lockscreen branches never finish
            // the Activity.
            if (activity instanceof Activity && finishActivity) {
                ((Activity) activity).finish();
            }
        } else {
            // writeCurThemeInfo receives the theme directory as THEME_DIR followed by the theme's
            // own relative path.
            ThemeInfo themeInfo = ThemeManager2.getInstance().getThemeById(applyThemeName);
            LiveWallpaperUtils.writeCurThemeInfo(themeInfo.getName(), LauncherApp.THEME_DIR + themeInfo.getPath());
            if (hasLiveWp) {
                // Only with the live wallpaper component active and applyNow set is the theme
                // applied with applyNow and the launcher brought up; otherwise it is applied with
                // false and the setting guide service is started instead.
                if (isLiveWpDexist && applyNow) {
                    ThemeApplier.applyTheme(activity, applyThemeName, applyNow ? true : false);
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.nd.hilauncherdev.launcher.Launcher");
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity,
                    // and starting an activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    ThemeApplier.applyTheme(activity, applyThemeName, false);
                    LiveWallpaperUtils.startWallpaperGuide(activity);
                }
            } else {
                // Without the live wallpaper package the theme is applied with false and the
                // launcher activity is started directly, with no guide.
                ThemeApplier.applyTheme(activity, applyThemeName, false);
                Intent intent = new Intent();
                intent.setClassName(activity, "com.nd.hilauncherdev.launcher.Launcher");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
