package com.nd.hilauncherdev.datamodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.util.Locale;

/**
 * Holds the application context and the running launcher activity for code that has neither at
 * hand, and the directories the launcher keeps its data in.
 */
public class AppContextHolder {

    /**
     * Read once when the class loads, so every path below is fixed from then on; a later change to
     * the storage path is not picked up.
     */
    private static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Root of the launcher's files on external storage, with a trailing '/'. */
    public static final String BASE_DIR = SDCARD + "/dxhome/";

    public static final String WIDGET_DIR = BASE_DIR + "myphone/widgets/";

    /**
     * Not final, unlike WIDGET_DIR and downloadDir, so it can be pointed elsewhere at run time.
     */
    public static String themeBaseDir = BASE_DIR + "themes/";

    public static String dbDir = BASE_DIR + "db/";

    public static String backupDir = BASE_DIR + "backup/";

    /** Where data is backed up before a reset to factory settings. */
    public static String resetBackupDir = BASE_DIR + "resetbackup/";

    public static String recommendRoot = BASE_DIR + "recommend/";

    public static final String downloadDir = BASE_DIR + "downloads/";

    /** Smallest height in pixels given to icon labels. */
    public static int minFontHeight;

    public static int minTextHeight;

    private static Context appContext;

    private static Object appCache;

    private static Activity launcher;

    /** Keeps the application context; called once by the Application. */
    public static void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held after it ends; null clears the holder.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /** Whether the application has set its context here yet. */
    public static boolean isPrepared() {
        return appContext != null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Application> T getLauncherApplication() {
        return (T) appContext;
    }

    /** The application's icon cache (launcher.support.AppCache), once the application made it. */
    @SuppressWarnings("unchecked")
    public static <T> T getAppCache() {
        return (T) appCache;
    }

    public static void setAppCache(Object cache) {
        appCache = cache;
    }

    /** The launcher activity while it exists, else null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getLauncher() {
        return (T) launcher;
    }

    public static void setLauncher(Activity activity) {
        launcher = activity;
        // Fills in a context only when none is set, so a later activity never replaces the
        // application's. Passing null clears the launcher but leaves the context.
        if (activity != null && appContext == null) {
            setContext(activity);
        }
    }

    /** True once the application context is known and the launcher activity runs. */
    public static boolean isReady(Context context) {
        // The argument is not used; readiness depends only on the two static fields.
        return appContext != null && launcher != null;
    }

    public static boolean isInitialized(Context context) {
        return isReady(context);
    }

    /** Drops the launcher activity when the application releases its resources. */
    public static void clear() {
        // Leaves the application context in place, so isPrepared stays true after this.
        launcher = null;
    }

    public static boolean isChineseLocale() {
        // Compares only the language, so zh_CN, zh_TW and every other Chinese locale count.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChineseVersion() {
        return isChineseLocale();
    }

    /** The update notes the server sends are written in Chinese: shown in the Chinese version. */
    public static boolean shouldShowUpdateContent() {
        return isChineseVersion();
    }

    /** The search box and hot words are offered in the Chinese version. */
    public static boolean isSearchEnabled() {
        return isChineseVersion();
    }

    /**
     * The chosen search engine (LauncherPrefs' widget_search_engine: Baidu 0 by default in the
     * Chinese version, else Google 3) is Baidu: Baidu logo and search, else Google's.
     */
    public static boolean isBaiduSearch() {
        // Precondition: setContext has run. While appContext is null this throws
        // NullPointerException.
        return appContext.getSharedPreferences("configsp", Context.MODE_PRIVATE)
                .getInt("widget_search_engine", isChineseVersion() ? 0 : 3) == 0;
    }

    public static boolean isChinaRegion() {
        // Goes by country, not language: an English UI with country CN counts.
        return "CN".equals(Locale.getDefault().getCountry());
    }

    /** Small screens use the compact layout (tighter text padding). */
    public static boolean isCompactLayout() {
        return com.nd.hilauncherdev.kitset.util.ScreenUtil.isSmallScreen();
    }

    /**
     * Whether a space in a searched name is a real character; in Chinese names it only
     * separates pinyin syllables.
     */
    public static boolean isSpaceSupported() {
        return !isChineseLocale();
    }

    /** The theme draws a background frame behind icons (and icon-sized widgets). */
    public static boolean hasIconBackground() {
        return com.nd.hilauncherdev.launcher.base.LauncherApp.iconBackground != null;
    }

    public static boolean isIconBackgroundMode() {
        return hasIconBackground();
    }

    /** 情景模式: 当前主题带有情景(scene_id 非空且不是 "-1") */
    public static boolean isSceneMode() {
        String sceneId = com.nd.hilauncherdev.theme.ThemeManager2.getInstance().getCurrentTheme().getSceneId();
        // Null, "" and "-1" all mean there is no scene.
        return sceneId != null && sceneId.length() > 0 && !"-1".equals(sceneId);
    }
}
