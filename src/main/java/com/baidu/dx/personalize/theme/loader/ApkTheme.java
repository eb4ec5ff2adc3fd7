/*
 * Wraps a theme packaged as an apk. It extends the scene theme record with lazily resolved package
 * resources, a cached display key and icon masks. Image lookups go through findDrawable, which
 * first asks loadDrawable and otherwise falls back to the parent record; loadDrawable here always
 * returns null, so subclasses supply the real lookups. applyMasks turns three named drawables into
 * bitmaps and stores them in launcher-wide static fields, so it belongs after the resources are in
 * place.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

public class ApkTheme extends SceneThemeRecord {

    /**
     * Package the theme was built for; also used to fetch the package resources and the app label.
     */
    protected String packageName = null;

    protected String themeName = null;

    /**
     * Resources of the theme package; null until setResources runs or getResources2 resolves them.
     */
    protected Resources resources = null;

    public ApkTheme(Context context, String packageName, boolean externalStorage) {
        super(context, packageName, externalStorage);
        this.packageName = packageName;
    }

    /**
     * Set resources of an apk theme
     *
     * @param resources the theme's resources
     * @param isInternal whether the icon masks are applied at once
     */
    public void setResources(Resources resources, boolean isInternal) {
        this.resources = resources;
        if (isInternal) {
            applyMasks();
        }
    }

    /**
     * Resolves the package resources on first use and caches them. If the package is not found,
     * the stack trace is printed and the application context's resources are returned without
     * being cached, so a later call retries the lookup.
     */
    public Resources getResources2() {
        if (resources == null) {
            try {
                resources = LauncherApp.getContext().getPackageManager().getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resources == null ? AppDataPaths.getContext().getResources() : resources;
    }

    public Drawable loadDrawable(String resName) {
        return null;
    }

    public Drawable loadDefaultDrawable(boolean isCustomApp) {
        return null;
    }

    /**
     * Builds the key from the formatted app label only once; a name preset through setThemeName is
     * returned as is and the label is never read.
     */
    public String getPackageKey() {
        if (themeName == null) {
            themeName = ThemeFileManager.formatThemeName(ThemeFileManager
                    .getAppLabel(packageName));
        }
        return themeName;
    }

    @Override
    public Drawable findDrawable(String imageName) {
        Drawable drawable = loadDrawable(imageName);
        return drawable != null ? drawable : super.findDrawable(imageName);
    }

    /**
     * 加载 Apk Theme 中的原始图片资源并设置给 Launcher 全局变量
     */
    public void applyMasks() {
        // The three masks are loaded in this order, and each overwrites the matching global with
        // whatever conversion of the found drawable returns.
        LauncherApp.iconBackground = loadBackgroundMask();
        LauncherApp.iconCover = loadForegroundMask();
        LauncherApp.iconMask = loadCutMask();
    }

    public Bitmap loadBackgroundMask() {
        Drawable drawable = findDrawable("panda_icon_background_mask");
        return BitmapUtils2.drawableToBitmap(drawable);
    }

    public Bitmap loadForegroundMask() {
        Drawable drawable = findDrawable("panda_icon_foreground_mask");
        return BitmapUtils2.drawableToBitmap(drawable);
    }

    public Bitmap loadCutMask() {
        Drawable drawable = findDrawable("panda_icon_cut_mask");
        return BitmapUtils2.drawableToBitmap(drawable);
    }

    /**
     * 强制设置主题的名称
     *
     * @param themeName
     */
    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    @Override
    public Bitmap loadWallpaper() {
        // Calls loadDrawable directly rather than findDrawable, so the parent record is never
        // consulted for the wallpaper.
        Drawable drawable = loadDrawable("wallpaper");
        if (drawable != null) {
            return BitmapUtils2.drawableToBitmap(drawable);
        }
        return null;
    }

    @Override
    public Drawable findResourceDrawable(String imageName) {
        Drawable drawable = null;
        // Searches only when resources are set; with null resources the result is null even if the
        // parent could resolve the name.
        if (resources != null) {
            drawable = findDrawable(imageName);
            if (drawable == null) {
                drawable = super.findResourceDrawable(imageName);
            }
        }

        return drawable;
    }

}
