package com.nd.hilauncherdev.launcher.config;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's install state (new install or update) and the desktop data that several parts
 * read and change: the screen count and the rolling wallpaper switch.
 */
public class DataChangeNotifier {

    /** Checks registered by the drawer's data load: does the drawer's data need a repair? */
    private static final List<ItemFilter> drawerFixChecks = new ArrayList<ItemFilter>();

    /** null until the install state of this process is known. */
    private static Boolean newInstall;

    /**
     * Decides once per process whether this is the first start after installing (no version
     * stored yet); then runs newInstallCallback on a new install's first start only (it stores the
     * version, so a screen rebuilt in this process skips it), updateCallback otherwise (it
     * checks the stored version itself).
     */
    public static void registerCallbacks(Context context, ItemFilter newInstallCallback, ItemFilter updateCallback) {
        // isNewInstall is evaluated before the callback can store the version. Its cached answer
        // therefore stays true for the rest of the process, and only the stored version routes
        // later calls to updateCallback.
        if (isNewInstall(context) && prefs(context).getInt("version_code", -1) == -1) {
            newInstallCallback.accept();
        } else {
            updateCallback.accept();
        }
    }

    /**
     * Synchronized, so the version is read only once. The answer never changes for the process,
     * even after "version_code" is written.
     */
    public static synchronized boolean isNewInstall(Context context) {
        if (newInstall == null) {
            newInstall = Boolean.valueOf(prefs(context).getInt("version_code", -1) == -1);
        }
        return newInstall.booleanValue();
    }

    public static int getScreenCount(Context context) {
        // -1 when no screen count has been stored.
        return prefs(context).getInt("screen_count", -1);
    }

    public static void setScreenCount(Context context, int count) {
        // commit writes synchronously, so the value is on disk when this returns.
        prefs(context).edit().putInt("screen_count", count).commit();
    }

    /** Whether the desktop already holds data of its own (a stored screen count). */
    public static boolean isDataChanged(Context context) {
        // A stored -1 still counts as data, because only the key's presence is checked.
        return prefs(context).contains("screen_count");
    }

    public static void notifyScreenCountChanged(Context context, int count) {
        setScreenCount(context, count);
    }

    public static boolean isWallpaperRolling(Context context) {
        // Defaults to rolling when never set.
        return prefs(context).getBoolean("wallpaper_rolling", true);
    }

    public static void setWallpaperRolling(Context context, boolean rolling) {
        prefs(context).edit().putBoolean("wallpaper_rolling", rolling).commit();
    }

    /** The wallpaper scrolls with the screens unless rolling is switched off. */
    public static boolean isWallpaperScrollEnabled(Context context) {
        return isWallpaperRolling(context);
    }

    public static boolean isLiveWallpaperRunning(Context context) {
        // getWallpaperInfo is null for a static image wallpaper and non-null for a live one.
        return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
    }

    /** Shows the quick-menu guide once: the first call runs the guide and remembers it. */
    public static boolean showQuickMenuGuide(Context context, ItemFilter guide) {
        return showGuideOnce(context, "guide_quick_menu_shown", guide);
    }

    /** Shows the scene guide once, like showQuickMenuGuide. */
    public static boolean showSceneGuide(Context context, ItemFilter guide) {
        return showGuideOnce(context, "guide_scene_shown", guide);
    }

    private static boolean showGuideOnce(Context context, String key, ItemFilter guide) {
        if (prefs(context).getBoolean(key, false)) {
            return false;
        }
        // The flag is stored before the guide runs. A guide that fails or throws is therefore
        // never shown again. The caller gets the guide's answer, or false when it was already
        // shown.
        prefs(context).edit().putBoolean(key, true).commit();
        return guide.accept();
    }

    /** Registers a check whether the drawer's data needs a repair (see needsDrawerFix). */
    public static synchronized void register(Context context, ItemFilter check) {
        // Duplicates are kept, so the same check added twice runs twice.
        drawerFixChecks.add(check);
    }

    /** True when one of the registered checks accepts. */
    public static synchronized boolean needsDrawerFix(Context context) {
        // Stops at the first accepting check; the checks after it do not run.
        for (ItemFilter check : drawerFixChecks) {
            if (check.accept()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the task on the main thread, after what is queued there now. */
    public static void post(Context context, final ItemFilter task) {
        // Even when called on the main thread, the task runs later, not inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                task.accept();
            }
        });
    }

    /** The wallpaper was reset: the rolling switch takes the given state again. */
    public static void notifyChanged(Context context, boolean wallpaperRolling) {
        setWallpaperRolling(context, wallpaperRolling);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(LauncherPreferenceBase.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
