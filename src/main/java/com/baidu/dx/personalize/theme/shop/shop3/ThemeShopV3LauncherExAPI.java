/*
 * Entry points through which the shop talks to the launcher side, using broadcasts and the
 * shopdataprefs preferences. Static helpers send apply and delete request intents carrying the
 * theme id, queue downloads on one background thread, and read or write flags in those
 * preferences. handleReceive reacts to three actions: it removes a theme's download record,
 * records an installed theme's ids and statistics, and ends this process when the exit broadcast
 * names a different package. refreshThemeList pushes one new theme into ThemeManager2 and then
 * broadcasts a list refresh.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.baidu.dx.personalize.theme.shop.shop3.entity.ThemeItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThemeShopV3LauncherExAPI extends HiBroadcastStaticReceiver {

    /**
     * A single worker thread, so submitted downloads run one at a time in the order they were
     * submitted.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * 提交主题下载任务
     */
    public static void submitDownloadTask(final Context context,
            final String themeId, final String themeName,
            final String downloadLink, final String uniqueId, final String type) {
        // Returns at once; the runnable receives every argument exactly as given.
        executor.execute(new ThemeDownloadRunnable(themeId, themeName,
                context, downloadLink, uniqueId, type));
    }

    /**
     * 发送应用主题的请求
     */
    public static void sendApplyRequest(Context context, String themeid) {
        Intent intent = new Intent(
                "com.daldato.dxhome.request.theme.apply");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("themeid", themeid);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps that are in the stopped
        // state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * 发送应用主题的请求
     */
    public static void sendApplyRequestWithName(Context context, String themeid,
            String themeName, String serverThemeID) {
        // Same apply action, with the name and the server id added; no target package is set here,
        // so any receiver that matches the action gets it.
        Intent intent = new Intent("com.daldato.dxhome.request.theme.apply");
        intent.putExtra("themeid", themeid);
        intent.putExtra("themeName", themeName);
        intent.putExtra("serverThemeID", serverThemeID);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * 删除主题
     *
     * @param themeid
     */
    public static void sendDeleteRequest(Context context, String themeid) {
        Intent intent = new Intent(
                "com.daldato.dxhome.request.theme.delete");
        intent.putExtra("themeid", themeid);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    @Override
    public void handleReceive(final Context context, final Intent intent) {
        if (null != intent) {
            final String action = intent.getAction();
            if (action != null) {
                // Every incoming action first makes sure the shop utilities are initialised with
                // the app context, because a broadcast may be the first code to run in the
                // process.
                ThemeShopUtils.ensureInitialized(ThemeShopUtils.getAppContext());

                if ("com.daldato.dxhome.request.theme.delete.downlog".equals(action)) {
                    String themeId = intent.getStringExtra("themeid");
                    // A missing id becomes the empty string, so removeTheme is still called;
                    // failures are printed, not thrown.
                    if (themeId == null) {
                        themeId = "";
                    }
                    try {
                        ShopDataStore.getInstance(context).removeTheme(context, themeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The action checks are separate ifs, not else-ifs; these two ignore letter case,
                // while the delete branch compares the action exactly.
                if ("com.daldato.dxhome.response.theme.apt.install".equalsIgnoreCase(action)) {
                    try {
                        String serverThemeID = intent.getStringExtra("serverThemeID");
                        String themeid = intent.getStringExtra("themeid");
                        // Only themeid gets an empty-string default; serverThemeID is passed on as
                        // read, even when it is null.
                        if (themeid == null) {
                            themeid = "";
                        }
                        // Logs the download, maps the server id to the local theme id, and then
                        // reports the install to statistics; an exception in any step skips the
                        // remaining steps.
                        ShopDataStore.getInstance(context).logDownload(context,
                                serverThemeID, themeid);
                        ShopDataStore.getInstance(context).setNewThemeId(serverThemeID, themeid);
                        DownloadStatistics.onThemeInstalled(context, serverThemeID, themeid);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if ("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION".equalsIgnoreCase(action)) {
                    // String.valueOf turns a missing extra into the text null, which counts as a
                    // different package and so leads to the exit.
                    String pkgName = new StringBuilder(String.valueOf(intent
                            .getStringExtra("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM"))).toString();
                    if (!(new StringBuilder(String.valueOf(context.getPackageName())).toString()
                            .equals(pkgName))) {
                        // Ends this whole process at once, without finishing its activities, when
                        // the exit broadcast names another package.
                        System.exit(0);
                    }

                }
            }
        }
    }

    /**
     * 返回主题商店主界面的运行状态
     *
     * @param context
     * @return
     */
    public static boolean isMainActivityAlive(Context context) {
        // Reads a static flag on ThemeShopV2MainActivity; context is not used.
        return ThemeShopV2MainActivity.active;
    }

    /**
     * 保存主题商店进程ID
     *
     * @param context
     * @param processId
     */
    public static void saveProcessId(Context context, int processId) {
        // commit writes synchronously and returns only after the value is stored.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "shopdataprefs", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("processId", processId);
        editor.commit();
    }

    /**
     * 是否自动登录
     *
     * @return
     */
    public static boolean isAutoLogin(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences("shopdataprefs",
                        Context.MODE_PRIVATE);
        // False when the flag has never been written.
        return sp.getBoolean("isAutoLogin", false);
    }

    /**
     * 保存启动图
     *
     * @param url
     */
    public static void saveLoadingImage(Context context, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "shopdataprefs", Context.MODE_PRIVATE)
                .edit();
        editor.putString("loadingImg", url);
        editor.commit();
    }

    /**
     * Downloads the loading image into the shop's image folder and remembers its file name for
     * the splash (getLoadingImage); nothing is saved when the download fails.
     */
    public static void preloadImage(Context context, String url) {
        // getFileName may return null; then no download is tried and the stored name stays
        // unchanged.
        String name = com.baidu.dx.personalize.theme.shop.ThemeShopUtils.getFileName(url);
        if (name != null && com.baidu.dx.personalize.theme.shop.ThemeShopUtils.downloadImage(url,
                com.baidu.dx.personalize.theme.shop.ThemeShopUtils.IMAGE_DIR + name)) {
            saveLoadingImage(context, name);
        }
    }

    /** The file name of the splash image that preloadImage saved, or "" when none. */
    public static String getLoadingImageName(Context context) {
        return getLoadingImage(context);
    }

    /**
     * The shop's splash cannot run without external storage, where its images are cached; the
     * caller then opens the personalize hub at once.
     */
    public static boolean isConfigUnavailable(Context context) {
        return !com.baidu.dx.personalize.theme.shop.SdcardUtils.isSdcardAvailable();
    }

    /** The shop screens are already running, so the hub opens without the splash. */
    public static boolean isV3Available(Context context) {
        return isMainActivityAlive(context);
    }

    /**
     * Reads the same loadingImg key that saveLoadingImage writes.
     */
    public static String getLoadingImage(Context context) {
        return context
                .getSharedPreferences("shopdataprefs",
                        Context.MODE_PRIVATE)
                .getString("loadingImg", "");
    }

    /**
     * 是否提示下载应用包
     */
    public static boolean isAlertThemeAppDown(Context context) {
        // Defaults to true, so the prompt keeps appearing until setAlertThemeAppDown stores false.
        return context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE)
                .getBoolean("isAlertThemeAppDown", true);
    }

    public static void setAlertThemeAppDown(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isAlertThemeAppDown", flag);
        editor.commit();
    }

    /**
     * 同步刷新主题列表
     */
    public static void refreshThemeList(Context context, String themeId, String themeName) {
        // Builds a one-item list whose item has type 1 and hands it to
        // ThemeManager2.refreshThemes; the null and false arguments are passed as they are.
        ThemeItem newThemeItem = new ThemeItem();
        newThemeItem.setThemeId(themeId);
        newThemeItem.setThemeName(themeName);
        newThemeItem.setType(1);
        List<ThemeItem> newThemeList = new ArrayList<ThemeItem>();
        newThemeList.add(newThemeItem);
        ThemeManager2 themeManager2 = ThemeManager2.getInstance();
        themeManager2.refreshThemes(context, newThemeList, null, false);

        // 通知主题应用列表更新
        context.sendBroadcast(new Intent("nd.panda.module.list.refresh"));
    }

}
