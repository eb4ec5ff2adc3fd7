package com.baidu.dx.personalize.theme.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 主题商店公用工具: 持有应用及当前界面的Context, 缓存目录, 下载与取文本, 文字样式
 */
public class ThemeShopUtils {

    /**
     * appContext lasts for the whole app. context is the current shop screen, or appContext when
     * no screen is set.
     */
    private static Context appContext;
    private static Context context;

    /** 商店的根目录及其缓存目录, 都以"/"结尾 */
    public static String BASE_DIR = com.nd.hilauncherdev.datamodel.AppContextHolder.BASE_DIR + "themeshop/";
    /**
     * The directory fields are computed once when the class loads. Assigning BASE_DIR later does
     * not update the others.
     */
    public static String CACHE_DIR = BASE_DIR + "cache/";
    /**
     * cacheDir and IMAGE_DIR start as copies of CACHE_DIR and IMAGE_CACHE_DIR.
     */
    public static String cacheDir = CACHE_DIR;
    public static String IMAGE_CACHE_DIR = BASE_DIR + "cache/images/";
    public static String IMAGE_DIR = IMAGE_CACHE_DIR;
    public static String themeDir = BASE_DIR + "themes/";
    public static String DOWNLOAD_DIR = BASE_DIR + "download/";

    /**
     * The timeout is 15000 ms, or 15 s, used for both connect and read.
     */
    private static final int TIMEOUT = 15000;

    public static void init(Context app) {
        // Falls back to the given context when it has no application context.
        appContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        // Only fills an empty slot, so a later init(app) keeps a registered screen.
        if (context == null) {
            context = appContext;
        }
    }

    /** 应用Context及当前商店界面 */
    public static void init(Context app, Activity activity) {
        // appContext is set first, then the screen replaces the fallback.
        init(app);
        context = activity;
    }

    public static void initActivity(Context app, Activity activity) {
        init(app, activity);
    }

    public static void registerActivity(Context app, Activity activity) {
        init(app, activity);
    }

    public static void initFromCenter(Context app, Activity activity) {
        init(app, activity);
    }

    public static void initStandalone(Context app, Activity activity) {
        init(app, activity);
    }

    public static void ensureInitialized(Context app) {
        // Does nothing once initialized, or when app is null.
        if (appContext == null && app != null) {
            init(app);
        }
    }

    public static void setContext(Context ctx) {
        // A null ctx is allowed here; getContext then falls back to appContext.
        context = ctx;
        if (appContext == null) {
            init(ctx);
        }
    }

    public static void release() {
        // Drops the screen so nothing keeps using a finished activity.
        context = appContext;
    }

    public static Context getContext() {
        return context != null ? context : appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getString(int resId) {
        // Throws NullPointerException before any init, because getContext is then null.
        return getContext().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static void showToast(String text) {
        showToast(getContext(), text);
    }

    public static void showToast(Context ctx, String text) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    /** Writes a user action of the shop to the log. */
    public static void logEvent(String event) {
        android.util.Log.i("ThemeShop", event);
    }

    // ----- 界面选择 -----

    public static boolean isChinese() {
        // Compares only the language, so zh_CN and zh_TW both count as Chinese.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChineseVersion() {
        return isChinese();
    }

    /** 中文环境显示中文标题 */
    public static boolean isNewTitleEnabled() {
        return isChinese();
    }

    public static boolean useLocalTitle() {
        return isChinese();
    }

    public static boolean useDisplayName() {
        return isChinese();
    }

    /** 中文环境使用主服务器 */
    public static boolean useMainServer() {
        return isChinese();
    }

    public static boolean usePrimaryHost() {
        return useMainServer();
    }

    public static boolean isSmallScreen() {
        DisplayMetrics dm = getAppContext().getResources().getDisplayMetrics();
        // Uses the shorter side, so rotation does not change the result. For example, 320x480 is
        // small and 480x800 is not.
        return Math.min(dm.widthPixels, dm.heightPixels) < 480;
    }

    public static boolean useSmallPageSize() {
        return isSmallScreen();
    }

    public static boolean isEmpty(String s) {
        // The text "null", in any letter case, also counts as empty.
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }

    /** 价格为空或为0表示免费 */
    public static boolean isFree(String price) {
        if (isEmpty(price)) {
            return true;
        }
        try {
            // "0", "0.00" and negative prices are free. Unparsable text such as "abc" counts as
            // charged.
            return Float.parseFloat(price.trim()) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int toInt(String s) {
        // Null or "" gives 0, " 12 " gives 12, and "1.5" gives 0.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 收费的价格标红, 免费的用默认色 */
    public static void setPriceStyle(TextView view, boolean charge) {
        // The colors are ARGB values: orange when charged, green when free.
        view.setTextColor(charge ? 0xffff6600 : 0xff669900);
    }

    public static void setChargeStyle(TextView view, boolean charge) {
        setPriceStyle(view, charge);
    }

    public static void setChargeTextStyle(TextView view, boolean charge) {
        setPriceStyle(view, charge);
    }

    // ----- 文件与缓存 -----

    /** url的最后一段作文件名, 去掉查询参数和不合法的字符 */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        // The query is cut off first so a '/' inside it cannot move the split. For example,
        // ".../a/b.zip?x=1" gives "b.zip".
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        // Other characters become '_', so "my theme.zip" gives "my_theme.zip". A url ending in '/'
        // gives "".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** url在目录dir下的本地缓存文件: 文件名前加url的散列, 以免不同url同名 */
    public static String getLocalPath(String url, String dir) {
        // Appends a separator when dir lacks one. A null dir throws.
        if (!dir.endsWith("/") && !dir.endsWith(File.separator)) {
            dir = dir + "/";
        }
        return dir + Integer.toHexString(url.hashCode()) + "_" + getFileName(url);
    }

    public static String getCachePath(String url, String dir) {
        return getLocalPath(url, dir);
    }

    public static String getCacheFilePath(String url, String dir) {
        return getLocalPath(url, dir);
    }

    public static String buildCachePath(String url, String dir) {
        return getLocalPath(url, dir);
    }

    public static String getThemeFilePath(String url, String dir) {
        return getLocalPath(url, dir);
    }

    /** 商店载入界面的图片: 存下的地址, 没有时用主题自身的地址 */
    public static String getLoadingImageUrl(String themeUrl) {
        // A missing or empty stored value falls back to themeUrl.
        String url = getAppContext().getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).getString("loadingImg", "");
        return TextUtils.isEmpty(url) ? themeUrl : url;
    }

    /** 下载到临时文件, 完成后改名, 失败时不留残文件 */
    public static boolean downloadFile(String url, String path) {
        File target = new File(path);
        File parent = target.getParentFile();
        // The mkdirs result is not checked. A failure shows up when the temp file is opened.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Writing to ".tmp" and renaming means an interrupted download never leaves a partial file
        // under the final name.
        File tmp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // Any status other than 200 fails before any file is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            try {
                // copy closes the file stream itself; only the input is closed here.
                copy(in, new FileOutputStream(tmp));
            } finally {
                in.close();
            }
            if (target.exists()) {
                // The old file is removed first because File.renameTo onto an existing file is
                // platform-dependent.
                target.delete();
            }
            return tmp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial temp file.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean downloadImage(String url, String path) {
        return downloadFile(url, path);
    }

    public static boolean downloadIfAbsent(String url, String path) {
        // An existing file counts as done, whatever its contents.
        return new File(path).exists() || downloadFile(url, path);
    }

    public static boolean copyFile(String from, String to) {
        try {
            File target = new File(to);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(from);
            try {
                copy(in, new FileOutputStream(target));
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 本地图片文件作Drawable, 不存在或不能解码时为null */
    public static Drawable loadDrawable(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // createFromPath gives null when the file cannot be decoded.
        return Drawable.createFromPath(path);
    }

    /** 删除图片缓存; all为true时连同其它缓存一起删 */
    public static void clearCache(boolean all) {
        // Only folder contents are deleted; the folders themselves stay. IMAGE_CACHE_DIR lies
        // inside CACHE_DIR.
        deleteChildren(new File(IMAGE_CACHE_DIR));
        if (all) {
            deleteChildren(new File(CACHE_DIR));
        }
    }

    /** 缓存目录不存在时建出来 */
    public static void updateCache() {
        // mkdirs also creates BASE_DIR and CACHE_DIR when they are missing.
        new File(IMAGE_CACHE_DIR).mkdirs();
    }

    /** 通知本地主题列表刷新 */
    public static void refreshThemeData(boolean reload) {
        // Sends nothing before init.
        if (getAppContext() != null) {
            android.content.Intent intent = new android.content.Intent(com.nd.hilauncherdev.theme.constant.ThemeActions.ACTION_REFRESH_THEMES);
            intent.putExtra("reload", reload);
            getAppContext().sendBroadcast(intent);
        }
    }

    /** 默认主题载入后, 建立商店用到的本地目录 */
    public static void initLocalThemes(Context ctx) {
        ensureInitialized(ctx);
        new File(themeDir).mkdirs();
        new File(CACHE_DIR).mkdirs();
    }

    // ----- 网络文本 -----

    /** GET url, 按encoding读成文本; 失败时为null */
    public static String fetchContent(String url, String encoding) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            // The whole body is held in memory. An unknown encoding name throws and gives null.
            return out.toString(encoding);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String fetchText(String url, String encoding) {
        return fetchContent(url, encoding);
    }

    public static String fetchResponse(String url) {
        return fetchContent(url, "utf-8");
    }

    private static HttpURLConnection open(String url) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            // Copies in 8 KB chunks.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // out is always closed, even on failure, so callers must not reuse it.
            out.close();
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Folders are emptied first because File.delete fails on a non-empty folder.
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
