/*
 * Coordinates finding and importing theme folders left under the theme base directory, and
 * refreshing the settings of older theme records. An instance holds the state its helper classes
 * share by direct field access: the activity, the silent and apply-after flags, the found folders,
 * the paths of folders already installed, and a handler that shows the import prompt. startImport
 * launches a ThemeScanThread. That thread fills the lists and then either imports at once or
 * messages the handler, whose confirm path runs ImportRunner. The static methods serve
 * LegacyImportTask and need no instance.
 */
package com.nd.hilauncherdev.theme.importer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Theme import controller
 */
@SuppressWarnings("rawtypes")
public class ThemeImporter {

    /**
     * Shared by every LegacyImportTask; a task that finds it true returns without doing anything.
     */
    public static boolean isImporting = false;
    boolean silent;
    Activity activity;
    boolean applyThemeAfter;
    /**
     * Filled by ThemeScanThread with folders to import; ThemeScanThread and ImportRunner set it to
     * null once those folders are imported.
     */
    List themeFiles = new ArrayList();
    /**
     * Paths of uninstalled folders whose config matches one already seen, appended by
     * PathAddThread threads.
     */
    List importedPaths = new ArrayList();
    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread that
     * constructs this importer; that thread must have a looper or construction throws.
     */
    Handler uiHandler = new ImportHandler(this);
    private ThemeScanThread importThread;

    public ThemeImporter(Activity activity, boolean applyThemeAfter) {
        this.activity = activity;
        this.applyThemeAfter = applyThemeAfter;
    }

    public void startImport(boolean silent) {
        // The flag must be set before the thread starts, because the scan reads it to choose
        // between importing itself and prompting.
        this.silent = silent;
        importThread = new ThemeScanThread(this);
        importThread.start();
    }

    public void showApplyOldThemeNotification() {
        // The notification's intent carries the apply-old-theme action defined by
        // HiBroadcastReceiver.
        Intent intent = new Intent(
                HiBroadcastReceiver.ACTION_APPLY_OLD_THEME);
        ToastNotifications.showNotification(activity, R.drawable.logo_mini,
                R.string.title_apply_old_theme,
                R.string.message_apply_old_theme, intent);
    }

    /**
     * Import the weather settings of old themes
     */
    public static void importLegacyThemes(Context context, List allThemes) {
        SharedPreferences importedPrefs = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        // The default is true, so the task is scheduled only when the flag was stored as false; a
        // missing key counts as already done.
        boolean has_imoprt_old_theme_weather = importedPrefs.getBoolean(
                "has_imoprt_old_theme_weather", true);
        if (!has_imoprt_old_theme_weather) {
            // Null means use every record from ThemeDao; a list from the caller is used as given.
            if (allThemes == null) {
                allThemes = ThemeDao.getAllThemes();
            }
            if (allThemes != null) {
                ExecutorUtils.runInBackground(new LegacyImportTask(allThemes, context));
            }
        }
    }

    /**
     * Copies two optional resources out of an installed theme package. The lock-screen background
     * drawable is written once to lock_bg.jpg in the theme's screenlock folder. The raw weather
     * config is copied to weather.nwa in the parse temp directory, parsed for this package and
     * then deleted. A package that cannot be found is logged and skipped.
     */
    static void importLegacyTheme(Context context, String packageName) {
        Context themeContext = null;
        try {
            themeContext = context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY
                            | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (themeContext != null) {
            int lockbg = themeContext.getResources().getIdentifier(
                    "panda_lock_main_background", "drawable", packageName);
            // A resource id of 0 means the package has no such drawable.
            if (lockbg != 0) {
                String screenlockPath = AppContextHolder.themeBaseDir
                        + packageName + "/screenlock/";
                String fileLockbg = screenlockPath
                        + "lock_bg" + ".jpg";
                File file = new File(fileLockbg);
                // An existing file is kept, so a background copied on an earlier run is not
                // overwritten.
                if (!file.exists()) {
                    InputStream im = themeContext.getResources()
                            .openRawResource(lockbg);
                    File dir = new File(screenlockPath);
                    // Folders are created only when missing.
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    FileUtils.copyToFile(im, fileLockbg);
                }
            }
            int weather = themeContext.getResources().getIdentifier("weather",
                    "raw", packageName);
            // A resource id of 0 means the package has no weather config, and nothing is parsed.
            if (weather != 0) {
                InputStream im = themeContext.getResources().openRawResource(
                        weather);
                String mConfigrationTempDir = ThemeParseThread.getConfigTempDir();
                File weatherFile = new File(mConfigrationTempDir
                        + "weather.nwa");
                // When weather.nwa already exists it is parsed as found and the copy is skipped.
                if (!weatherFile.exists()) {
                    FileUtils.copyToFile(im, mConfigrationTempDir
                            + "weather.nwa");
                }
                ThemeParser.parseConfig(mConfigrationTempDir,
                        packageName);
                // The file is removed after parsing, so each package starts without a copied
                // weather.nwa.
                FileUtils.deleteFile(mConfigrationTempDir
                        + "weather.nwa");
            }
        }
    }
}
