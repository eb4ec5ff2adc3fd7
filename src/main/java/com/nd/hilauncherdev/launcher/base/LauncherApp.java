package com.nd.hilauncherdev.launcher.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * The launcher's global state: the contexts and directories of AppContextHolder plus the
 * display modes and theme icon parts that the desktop views read.
 */
public class LauncherApp extends AppContextHolder {

    /** The application's icon cache (set through setAppCache when the application starts). */
    public static IconManager getIconManager() {
        // The icon manager is the app cache itself; null until setAppCache has run.
        return getAppCache();
    }


    /**
     * BASE_DIR ends with '/', so this gives "<base>/themes" with no trailing slash.
     */
    public static final String THEME_DIR = BASE_DIR + "themes";

    public static final String DOWNLOAD_DIR = downloadDir;

    /** The launcher's data (themes, caches) lie under the base directory. */
    public static String dataDir = BASE_DIR;

    public static final String MODULE_DIR = BASE_DIR + "module/";

    /** Where the self-update APK is saved: the download directory its readers look in. */
    public static final String apkSaveDir = DOWNLOAD_DIR;

    /** The launcher draws the wallpaper itself instead of the system. */
    public static boolean drawWallpaperSelf;

    /** A static wallpaper on a 320x480 screen. */
    public static boolean smallScreenStaticWallpaper;

    public static boolean isDefaultTheme = true;

    /** The title of a download that names none. */
    public static String defaultTitle = "Download";

    /** Mode, style and layout of the current scene theme (ThemeDao.applyThemeSettings). */
    public static int themeMode;

    public static int themeStyle;

    public static int themeLayout;

    /** Smallest label height and font size in pixels. */
    public static int defaultTextHeight;

    public static int minFontMetrics;

    /** Theme parts drawn around every icon: mask, cover (frame) and background. */
    public static Bitmap iconMask;

    public static Bitmap iconCover;

    public static Bitmap iconBackground;

    /** Masks of an APK theme: behind, over and cut out of every icon. */
    public static Bitmap iconBackgroundMask;

    public static Bitmap iconForegroundMask;

    public static Bitmap iconCutMask;

    /** Theme bitmaps behind icon labels and over folders with a hint. */
    public static Bitmap defaultBackground;

    public static Bitmap hintBitmap;

    /** Theme bitmap that tints the label background; null draws it plain. */
    public static Bitmap backgroundTint;

    /** The launcher has its navigation (web) screen. */
    public static boolean navigationSupported = true;

    /** Screen effects draw on a layer of their own. */
    public static boolean useEffectLayer;

    /** Logs the dock's draw calls. */
    public static boolean traceDrawEnabled;

    private static boolean dockbarFixed;

    private static boolean newIconStyle = true;

    private static boolean compatMode;

    private static boolean cellSpanMode;

    private static boolean autoArrangeMode;

    private static boolean screensLocked;

    private static boolean effectDisabled;

    private static boolean dockLayout;

    private static boolean customCellMode;

    private static boolean liteMode;

    private static boolean pixelPositionMode;

    private static boolean buttonBarEnabled = true;

    private static boolean dragLocked;

    private static boolean softInputDisabled;

    private static boolean dragViewFix;

    /** The application. */
    public static Context getInstance() {
        return getContext();
    }

    /** Base directory without the trailing '/'. */
    public static String getBaseDir() {
        // Drops the last character, whatever it is; BASE_DIR must be non-empty and end with '/'.
        return BASE_DIR.substring(0, BASE_DIR.length() - 1);
    }

    /** Called by the launcher once its model and drag controller exist. */
    public static void onLauncherCreated() {
        // Runs once: minFontMetrics is non-zero after the first pass. Without a context yet, a
        // later call does the work. Example at density 2: a 20 px font and a 28 px label height.
        if (getContext() != null && minFontMetrics == 0) {
            float density = getContext().getResources().getDisplayMetrics().density;
            minFontMetrics = Math.round(10 * density);
            defaultTextHeight = Math.round(14 * density);
            // The base class's copies get the same values.
            minFontHeight = minFontMetrics;
            minTextHeight = defaultTextHeight;
        }
    }

    public static boolean isDockbarFixed() {
        return dockbarFixed;
    }

    public static boolean isNewIconStyle() {
        return newIconStyle;
    }

    public static boolean isCompatMode() {
        return compatMode;
    }

    /** Dock items take cells of a width (instead of one slot each). */
    public static boolean isCellSpanMode() {
        return cellSpanMode;
    }

    public static boolean isAutoArrangeMode() {
        return autoArrangeMode;
    }

    /** Screens may be added, removed and moved unless the user locked them. */
    public static boolean canEditScreens(Context context) {
        // The context is not used; only the lock flag decides.
        return !screensLocked;
    }

    /** Page-switch effects and wallpaper filters are off (slow devices). */
    public static boolean isEffectDisabled() {
        return effectDisabled;
    }

    /**
     * Shares effectDisabled, so turning effects off turns filters off too.
     */
    public static boolean isFilterDisabled() {
        return effectDisabled;
    }

    /** Desktop icons are laid out like the dock's (icon without a label frame). */
    public static boolean isDockLayout() {
        return dockLayout;
    }

    /** The user sized the desktop cells (icons scale with the cell). */
    public static boolean isCustomCellMode() {
        return customCellMode;
    }

    /**
     * Same flag as isCustomCellMode.
     */
    public static boolean isCustomStyle() {
        return customCellMode;
    }

    public static boolean isLiteMode() {
        return liteMode;
    }

    public static boolean isLargeScreenMode() {
        // Reads the system configuration, not the app's. A smallest width of 600dp or more counts
        // as large.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isAvailable(Context context) {
        // True for any non-null context.
        return context != null;
    }

    public static boolean isLauncherReady(Context context) {
        return isReady(context);
    }

    /** Dock items are placed by pixel instead of by cell. */
    public static boolean isPixelPositionMode() {
        return pixelPositionMode;
    }

    /** The screen preview shows its add/delete button bar. */
    public static boolean isButtonBarEnabled() {
        return buttonBarEnabled;
    }

    /** Screens in the preview cannot be moved. */
    public static boolean isDragLocked() {
        return dragLocked;
    }

    public static boolean isSoftInputDisabled() {
        return softInputDisabled;
    }

    /** The device draws drag views at a wrong offset and needs ViewUtils' fix. */
    public static boolean needsDragViewFix() {
        return dragViewFix;
    }
}
