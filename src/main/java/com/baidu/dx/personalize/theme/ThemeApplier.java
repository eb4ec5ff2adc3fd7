/*
 * Static entry points for applying and installing themes. The applyTheme overloads narrow down to
 * one call into ThemeManager2.applyTheme, and applyThemeWithFlags narrows to
 * ThemeManager2.applyThemeFull; the synchronized methods share the class lock.
 * onThemeApkDownloaded reads a downloaded APK's package name, records it in ShopDataStore and
 * broadcasts it to the launcher package. registerReceivers wires themeReceiver to that broadcast
 * and to package add and remove events.
 */
package com.baidu.dx.personalize.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.theme.ThemeManager2;

/**
 * 主题应用管理类
 */
public class ThemeApplier {

    public static boolean isRegistered = false;

    /**
     * One receiver instance is shared by both filters in registerReceivers.
     */
    public static BroadcastReceiver themeReceiver = new ThemeInstallReceiver();
    /**
     * Taken from the first context passed to onThemeApkDownloaded and reused afterward.
     */
    private static PackageManager packageManager = null;

    public synchronized static void showApplyThemeDialog(Context context,
                                                         String pkg) {
        // The dialog is built with an apply listener for pkg and a launcher listener; this method
        // keeps no reference to it.
        new ActionProgressDialog(context,
                context.getResources().getString(R.string.apply_theme),
                context.getResources().getString(R.string.apply_theme_msg),
                new ApplyThemeClickListener(context, pkg),
                new LauncherClickListener(context));
    }

    /**
     * @param packageName 主题包名
     * @param isRebuild   是否立即重启桌面进程
     * @param isAdd       是否添加自己的主题
     * @param showToast     是否显示Activity切换的Toast
     */
    public synchronized static void applyThemeWithFlags(Context context,
                                                        String packageName, boolean isRebuild, boolean isAdd, boolean showToast) {
        // Always asks for a process restart; use applyThemeFull to choose.
        applyThemeFull(context, packageName, isRebuild, isAdd, showToast, true);
    }


    /**
     * @param isRebuild        是否立即重启桌面进程
     * @param isAdd            是否添加自己的主题
     * @param restartProcess   是否重启进程
     */
    public synchronized static void applyThemeFull(Context context,
                                                   String packageName, boolean isRebuild, boolean isAdd, boolean showToast,
                                                   boolean restartProcess) {
        // A fixed false goes in between showToast and restartProcess.
        ThemeManager2.getInstance().applyThemeFull(context, packageName,
                isRebuild, isAdd, showToast,false, restartProcess);
    }

    /**
     * 应用主题
     *
     * @param reloadWallpaper 是否设置主题壁纸
     * @param clearEffect     是否清除主题效果
     * @param openLauncher    应用后是否回到桌面
     */
    public static void applyTheme(Context context, String themeId, boolean reloadWallpaper, boolean clearEffect,
                                  boolean openLauncher) {
        // Adds two fixed flags, true then false, after openLauncher.
        ThemeManager2.getInstance().applyTheme(context, themeId, reloadWallpaper, clearEffect, openLauncher, true, false);
    }

    /** 应用主题(设壁纸、清效果) */
    public static void applyTheme(Context context, String themeId, boolean openLauncher) {
        applyTheme(context, themeId, true, true, openLauncher);
    }

    /**
     * 首次安装的主题: hideSetting为true时不设壁纸; newLauncherTask为true时应用后回到桌面
     */
    public static void applyTheme(Context context, String themeId, boolean hideSetting, boolean newLauncherTask) {
        // hideSetting is inverted into reloadWallpaper. Example: hideSetting true and
        // newLauncherTask false become applyTheme(context, themeId, false, true, false).
        applyTheme(context, themeId, !hideSetting, true, newLauncherTask);
    }

    public static void apply(Context context, String themeId) {
        // Sets the wallpaper, clears effects and stays off the launcher: applyTheme(context,
        // themeId, true, true, false).
        applyTheme(context, themeId, false);
    }

    /** 商店下载完的主题APK交给安装流程 */
    public static void installApk(Context context, String themeId, String apkPath, String apkUrl) {
        onThemeApkDownloaded(context, themeId, apkPath, apkUrl);
    }

    public static String getCurrentThemeId(final Context context) {
        SharedPreferences info = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        // Falls back to "0" when no theme id was stored.
        return info.getString("themeId", "0");
    }


    /**
     * 主题apk下载后主动发送通知
     */
    public static void onThemeApkDownloaded(Context context,
                                            final String themeId, final String apkPath,final String apkUrl) {
        
        if(packageManager == null){
        	packageManager = context.getPackageManager();
        }
        String themePkgName = null;
        // Reads the package name from the APK file without installing it; an unreadable file
        // yields no PackageInfo.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
        	themePkgName = packageInfo.packageName;
        }
        // Without a package name or a path there is nothing to record or broadcast.
        if(themePkgName == null || apkPath == null){
        	return;
        }
        // Only packages with the theme prefix are recorded and announced; other APKs are ignored.
        if (ThemeFileManager.isThemePackagePrefix(themePkgName)) {
            // The stored value is the package name with the #PANDORA suffix, mapped to the shop's
            // theme id.
            String pandoraPkgName =themePkgName.concat("#PANDORA");
            ShopDataStore.getInstance(context).setNewThemeId(themeId, pandoraPkgName);
            Intent innerTheme = new Intent("daldato.intent.action.inner_downloaded_theme_apk");//主题下载完毕后通知广播接受对象  
            // Limiting the broadcast to the launcher app's package keeps other apps from receiving
            // it.
            innerTheme.setPackage(LauncherApp.getInstance().getPackageName());
            innerTheme.putExtra("extra_theme_pkgname", themePkgName);
            innerTheme.putExtra("extra_theme_path", apkPath);
            innerTheme.putExtra("extra_theme_url", apkUrl);
            //通知主题下载完毕
            AppDataPaths.getInstance().sendBroadcast(innerTheme);
        }
    }

    public static void registerReceivers() {
        Context context = AppDataPaths.getInstance();
        // Package add and remove events need the package data scheme to match.
        IntentFilter themeFilter = new IntentFilter(
                "android.intent.action.PACKAGE_ADDED");
        themeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        themeFilter.addDataScheme("package");
        context.registerReceiver(themeReceiver, themeFilter);
        // This second filter has no data scheme, so it catches the custom download broadcast,
        // which carries no data URI.
        IntentFilter customThemeFilter = new IntentFilter("daldato.intent.action.inner_downloaded_theme_apk");
        customThemeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        context.registerReceiver(themeReceiver, customThemeFilter);
    }
}
