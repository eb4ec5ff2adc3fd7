/*
 * Resolves a package name to an ApkTheme subclass and caches the results in two static weak-keyed
 * maps. A name ending in #PANDORA has that suffix removed, a null name means the launcher's own
 * package, and a default theme is created anew on each call. Packages that are not installed are
 * loaded from an apk file through the Pandora hub and cached in themeCache. Installed packages are
 * classified by type and cached in pandoraCache. For apk files, the theme class is chosen by
 * matching the apk's declared intent filters against four fixed intents.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.Intent;

import com.daldato.pandora.core.ApkInfo;
import com.daldato.pandora.core.PandoraHub;
import com.daldato.pandora.core.PandoraIntentFilter;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Theme registry, a cache for loaded themes.
 *
 */
public class ThemeRegistry {

    /**
     * Themes loaded from apk files for packages that are not installed, keyed by package name.
     * Keys are weakly held, so an entry can vanish once nothing else refers to the key string.
     */
    private static WeakHashMap themeCache = new WeakHashMap();

    /**
     * Filled only by the installed-package branch of getTheme, with the same weak-key behavior.
     */
    private static WeakHashMap pandoraCache = new WeakHashMap();

    /**
     * These four intents only supply the action, type, scheme, data and categories that
     * IntentFilter.match checks against an apk's declared filters.
     */
    private static Intent themeIntent = new Intent("com.nd.android.pandahome.theme");

    private static Intent gauIntent = new Intent("com.gau.go.launcherex.theme");

    private static Intent launcherStartedIntent = new Intent("com.android.launcher.theme.action.launcher_started");

    private static Intent unzipAssetsIntent = new Intent("com.daldato.theme.action.UNZIP_ASSETS");

    public static ApkTheme getTheme(Context context, String packageName,
                                    boolean preferInternal, boolean isValid) {
        ApkTheme theme = null;
        //是否带有pandora的尾巴
        if (ThemeFileManager.isPandoraEntry(packageName)) {
            // Removes the trailing #PANDORA marker so caches and checks see the bare package name.
            packageName = packageName.substring(0,
                    packageName.length() - "#PANDORA".length());
        }

        // A null name selects the launcher's own package.
        if (packageName == null) {
            packageName = LauncherApp.getContext().getPackageName();
        }

        if (ThemeFileManager.isDefaultTheme(packageName)) {
            theme = new DefaultThemeResource(context, packageName, isValid);
        } else if (!ThemeFileManager.isPackageInstalled(context, packageName)) {
            // The cached theme is reused unless a reload is requested; then the apk is loaded
            // again, and the cache entry is replaced only when loading succeeds.
            if (!ThemeFileManager.shouldReload(packageName)) {
                if (themeCache.containsKey(packageName)) {
                    return (ApkTheme) themeCache.get(packageName);
                }
            }

            theme = loadPandoraTheme(packageName, preferInternal, isValid);
            if (theme != null) {
                themeCache.put(packageName, theme);
            }
        } else {
            // The cache is checked first. The type checks then run in this order and the first
            // match wins; a package matching none gives null and nothing is cached.
            if (pandoraCache.containsKey(packageName)) {
                return (ApkTheme) pandoraCache.get(packageName);
            } else if (ThemeFileManager.isDaldatoThemePackage(context, packageName)) {
                theme = new ZipThemeResource(context, packageName, isValid);
            } else if (ThemeFileManager.isGauThemePackage(context, packageName)) {
                theme = new FallbackThemeResource(context, packageName, isValid);
            } else if (ThemeFileManager.isPandaThemePackage(context, packageName)) {
                theme = new IdentifierBitmapResource(context, packageName, isValid);
            } else if (ThemeFileManager.isLauncherThemePackage(context, packageName)) {
                theme = new AssetThemeResource(context, packageName, isValid);
            }

            if (theme != null) {
                pandoraCache.put(packageName, theme);
            }
        }

        // Every newly created theme gets priority 100; a theme returned from a cache got it when
        // it was first created.
        if (theme != null) {
            theme.setPriority(100);
        }

        return theme;
    }

    private static ApkTheme loadPandoraTheme(String packageName, boolean preferInternal, boolean isValid) {
        ApkTheme theme = null;
        if (packageName != null) {
            String apkPath = null;

            // Only the current theme package may come from internal storage. With preferInternal,
            // the internal copy is used when it exists; otherwise the external copy is used when
            // it exists. Every other package is looked up only at the external path.
            if (packageName.equals(ThemeFileManager.currentThemePackage)) {
                if (preferInternal) {
                    if (new File(ThemeFileManager.getInternalApkPath(packageName)).exists()) {
                        apkPath = ThemeFileManager.getInternalApkPath(packageName);
                    } else {
                        apkPath = ThemeFileManager.getExternalApkPath(packageName);
                    }
                } else if (new File(ThemeFileManager.getExternalApkPath(packageName)).exists()) {
                    apkPath = ThemeFileManager.getExternalApkPath(packageName);
                } else {
                    apkPath = ThemeFileManager.getInternalApkPath(packageName);
                }
            } else {
                apkPath = ThemeFileManager.getExternalApkPath(packageName);
            }

            // A missing apk file gives null.
            if (new File(apkPath).exists()) {
                PandoraHub hub = PandoraHub.peekInstance();
                boolean success = ThemeFileManager
                        .loadPandoraApk(hub, apkPath, apkPath.startsWith("/data/") ? 65539 : 3);
                if (!success) {
                    return null;
                }
                ApkInfo info = hub.getApkInfoByPath(apkPath);
                // A package-name mismatch is rejected, and so is missing package info.
                if (info == null
                        || !packageName.equals(info.pkgInfo.packageName)) {
                    return null;
                }
                ArrayList filters = info.additionalPkgInfo.intentFilters;
                Context context = AppDataPaths.getContext();
                // Filters are checked in order, and a later match replaces an earlier one, so the
                // last matching filter decides the class. Target type 1 is matched against
                // themeIntent and gauIntent, and target type 4 against launcherStartedIntent and
                // unzipAssetsIntent.
                for (Object obj : filters) {
                    PandoraIntentFilter filter = (PandoraIntentFilter) obj;
                    if (filter.targetType == 1) {
                        // IntentFilter.match returns a non-negative value when the filter accepts
                        // the intent.
                        if (filter.linkedIntentFilter.match(themeIntent.getAction(),
                                themeIntent.getType(), themeIntent.getScheme(),
                                themeIntent.getData(), themeIntent.getCategories(),
                                "PIF") >= 0) {
                            theme = new IdentifierBitmapResource(context,
                                    info.pkgInfo.packageName, isValid);
                        } else if (filter.linkedIntentFilter.match(gauIntent.getAction(),
                                gauIntent.getType(), gauIntent.getScheme(),
                                gauIntent.getData(), gauIntent.getCategories(),
                                "PIF") >= 0) {
                            theme = new FallbackThemeResource(context,
                                    info.pkgInfo.packageName, isValid);
                        }
                    } else if (filter.targetType == 4) {
                        if (filter.linkedIntentFilter.match(launcherStartedIntent.getAction(),
                                launcherStartedIntent.getType(), launcherStartedIntent
                                        .getScheme(), launcherStartedIntent.getData(),
                                launcherStartedIntent.getCategories(), "PIF") >= 0) {
                            theme = new AssetThemeResource(context, info.pkgInfo.packageName, isValid);
                        } else if (filter.linkedIntentFilter.match(unzipAssetsIntent.getAction(),
                                unzipAssetsIntent.getType(), unzipAssetsIntent.getScheme(),
                                unzipAssetsIntent.getData(), unzipAssetsIntent.getCategories(),
                                "PIF") >= 0) {
                            theme = new ZipThemeResource(context, info.pkgInfo.packageName, isValid);
                        }
                    }
                }
                // The display name comes from the apk's own label, since the package is not
                // installed. isValid then decides through setResources whether the icon masks are
                // applied at once.
                if (theme != null) {
                    theme.setThemeName(ThemeFileManager.formatThemeName(ThemeFileManager.getApkLabel(info)));
                    theme.setResources(info.resources, isValid);
                }
            }
        }
        return theme;
    }
}
