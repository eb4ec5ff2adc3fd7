/*
 * Static helpers linking theme application to the live wallpaper service. They build apply-theme
 * progress dialogs around the two apply click listeners and test whether a theme ships a
 * lockscreen wallpaper file. They also start the live wallpaper service in setting-guide mode and
 * write the current theme's name and path to a text file on external storage. Theme directories
 * are located as THEME_DIR plus the theme id with spaces turned into underscores.
 */
package com.baidu.dx.personalize.theme.assit;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.kitset.util.KitUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.progress.ActionProgressDialog;

import java.io.File;
import java.io.FileOutputStream;

public class LiveWallpaperUtils {

    /**
     * Read once when the class is initialized, so the derived directory and file paths are fixed
     * for the life of the process.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    public static final String pandaHomeDir = externalStorageDir + "/PandaHome2";
    public static final String liveThemeInfoDir = pandaHomeDir + "/livethemeinfo";

    /**
     * 当前主题信息配置文件
     */
    public static final String curThemeInfoFile = liveThemeInfoDir + "/curlivethemeinfo.txt";

    /**
     * Builds and returns the dialog without showing it; the click listener receives the flags in
     * its own order, with finishActivity last.
     */
    public static ActionProgressDialog showApplyThemeDialog(Context activity, boolean finishActivity, String applyThemeName, boolean isHideSetting, boolean isNewLauncherTask) {
        ActionProgressDialog dialog = new ActionProgressDialog(activity, activity.getResources().getString(R.string.apply_theme),
                activity.getResources().getString(R.string.apply_theme_msg), new ApplyThemeClickListener(applyThemeName, activity, isHideSetting, isNewLauncherTask, finishActivity), null);
        return dialog;
    }

    /**
     * Like showApplyThemeDialog but with ApplyWallpaperClickListener, which routes through the
     * lockscreen and live wallpaper checks.
     */
    public static ActionProgressDialog showApplyThemeDialogWithHandler(Context activity, Handler mHandler, boolean finishActivity, String applyThemeName, boolean applyNow) {
        ActionProgressDialog dialog = new ActionProgressDialog(activity, activity.getResources().getString(R.string.apply_theme),
                activity.getResources().getString(R.string.apply_theme_msg), new ApplyWallpaperClickListener(applyThemeName, activity, applyNow, finishActivity), null);
        return dialog;
    }

    /**
     * Example: id "My Theme" checks THEME_DIR +
     * "My_Theme/widget/lockscreen/locktheme/91Wallpaper/wallpaperback.xml"; a null id throws
     * NullPointerException at replace.
     */
    public static boolean hasLockscreenWallpaper(String themeId) {
        String info = LauncherApp.THEME_DIR + themeId.replace(" ", "_") + "/widget/lockscreen/locktheme/91Wallpaper/wallpaperback.xml";
        File file = new File(info);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 启动引导页
     */
    public static void startWallpaperGuideWithTheme(Context context, String themeId) {
        // Targets the live wallpaper service by explicit package and class, with cmdType
        // settingGuide and the caller's package as source.
        Intent intent = new Intent();
        intent.setClassName(KitUtil.LIVE_WALLPAPER_PACKAGE, "com.baidu.hilivewallpaper.core.LiveWallPaperService");

        intent.putExtra("cmdType", "settingGuide");
        intent.putExtra("srcPackage", context.getPackageName());

        // fromPath is local here, and theme_path is added only for a non-empty id, always ending
        // with a slash.
        intent.putExtra("fromPath", "local");
        if (!TextUtils.isEmpty(themeId))
            intent.putExtra("theme_path", LauncherApp.THEME_DIR + themeId.replace(" ", "_") + "/");
        // Any exception from startService is printed and ignored, so callers continue normally.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWallpaperGuide(Context context) {
        Intent intent = new Intent();
        intent.setClassName(KitUtil.LIVE_WALLPAPER_PACKAGE, "com.baidu.hilivewallpaper.core.LiveWallPaperService");

        intent.putExtra("cmdType", "settingGuide");
        intent.putExtra("srcPackage", context.getPackageName());
        // Unlike startWallpaperGuideWithTheme, the path comes from the current theme id in
        // ThemeConfig and no fromPath extra is set.
        String themeName = ThemeConfig.getInstance(context).getCurrentThemeId();
        if (!TextUtils.isEmpty(themeName))
            intent.putExtra("theme_path", LauncherApp.THEME_DIR + themeName.replace(" ", "_") + "/");
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a one-line record with single-quoted values; for name Blue and path /x/Blue it writes
     * {'themeName':'Blue', 'themePath':'/x/Blue'}.
     */
    public static void writeCurThemeInfo(String name, String path) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("'themeName':'" + name + "'");
            sb.append(", 'themePath':'" + path + "'");
            sb.append("}");

            File folder = new File(liveThemeInfoDir);
            // Missing parent directories are created first, since opening the stream fails when
            // the folder does not exist.
            if (!folder.exists())
                folder.mkdirs();
            // FileOutputStream truncates the file, so each call replaces the previous record; any
            // exception is printed and swallowed.
            FileOutputStream fos = new FileOutputStream(curThemeInfoFile);
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
