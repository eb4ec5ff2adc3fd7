/*
 * Fetches a switch configuration from a remote endpoint once the launcher starts, then copies its
 * values into local preference and settings stores. onLauncherStart saves the context and runs the
 * fetch on a new background thread, so the network call stays off the caller's thread. The version
 * last stored locally goes into the request, and the version the response returns is saved for the
 * next launch. The JSON fields are applied one after another, and a failure partway through leaves
 * the earlier ones applied.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;

import com.baidu.upgrade.recommend.RecommendManager;
import com.baidu.dx.personalize.theme.shop.util.ShopPreferences;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.exception.WrappedException;
import com.nd.hilauncherdev.export.ExportService;
import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.nd.hilauncherdev.kitset.SwitchManager;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;
import com.nd.hilauncherdev.settings.LauncherSettings;

/**
 * 远程配置读取
 */
public class RemoteConfigLoader implements LauncherStartListener, Runnable {

    /**
     * Set by onLauncherStart before the worker thread starts, so run sees it; run later passes it
     * to ShopPreferences.
     */
    private Context context;

    private static RemoteConfigLoader instance;
    private static Object lock = new Object();

    public static String configUrl = "https://config.launcher.example/commonuse/clientconfig.ashx?cname=DxhomeSwitchConfigs&ver=%s";


    private RemoteConfigLoader() {
    }

    /**
     * Creates the single instance lazily under lock, so concurrent first callers all get the same
     * object.
     */
    public static RemoteConfigLoader getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RemoteConfigLoader();
            }
            return instance;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onLauncherStart(final Context context) {
        // Assigned before start(), because Thread.start makes this write visible to the new
        // thread.
        this.context = context;
        new Thread(this).start();
    }

    @Override
    public void run() {
        //读数据
        int cloudSwitchVersion = LauncherPrefs.getInstance().getCloudSwitchVersion();
        // The %s takes the stored version number, so a stored version of 5 yields a URL ending in
        // ver=5.
        String returnContent = HttpFetcher.fetch(String.format(configUrl, cloudSwitchVersion));
        // A failed or empty fetch changes nothing, and every stored setting keeps its previous
        // value.
        if (!StringUtils.isEmpty(returnContent)) {
            try {
                JsonConfig json = new JsonConfig(StringUtils.normalize(returnContent));
                // app分发的控制
                if (json.getInt("app_distribute") == 1) {
                    SwitchManager.getInstance().setAppDistribute(true);
                } else {
                    SwitchManager.getInstance().setAppDistribute(false);
                }

                //更新版本号
                int versionFromNet = json.getInt("ver");
                // Saved before the remaining fields are read, so the next request sends this
                // version even if a later field fails to parse.
                LauncherPrefs.getInstance().setCloudSwitchVersion(versionFromNet);
                // 是否允许导出
                String allow = json.getString("dx_allow_export");
                ExportService.setAllowExport(allow);
                //更新广告数据
                RecommendManager.updateConfig(AppContextHolder.getApplicationContext(), 120);
                //更新默认搜索地址
                String defaultUrl = json.getString("settings_default_url");
                // An empty or missing default URL keeps the current setting instead of clearing
                // it.
                if(!StringUtils.isEmpty(defaultUrl)) {
                    LauncherSettings.getInstance2().setDefaultUrl(defaultUrl);
                }
                //更新百度搜索地址
                String defaultBaiduSearchUrl = json.getString("settings_baidu_search_url");
                // "".endsWith(x) is true only when x is empty, so this branch runs only for a
                // non-null, non-empty value.
                if (defaultBaiduSearchUrl != null && !"".endsWith(defaultBaiduSearchUrl)) {
                    LauncherSettings.getInstance2().setBaiduSearchUrl(defaultBaiduSearchUrl);
                }
                //更新百度热词地址
                String defaultBaiduHotwordUrl = json.getString("settings_baidu_hotword_url");
                if (defaultBaiduHotwordUrl != null && !"".endsWith(defaultBaiduHotwordUrl)) {
                    LauncherSettings.getInstance2().setBaiduHotwordUrl(defaultBaiduHotwordUrl);
                }
                //更新百度提示词地址
                String defaultBaiduSuggestionUrl = json.getString("settings_baidu_suggestion_url");
                if (defaultBaiduSuggestionUrl != null && !"".endsWith(defaultBaiduSuggestionUrl)) {
                    LauncherSettings.getInstance2().setBaiduSuggestionUrl(defaultBaiduSuggestionUrl);
                }
                //是否支持动态壁纸
                if (json.getInt("support_91_livewp") == 1) {
                    SettingsPreference.getInstance().setLiveWallpaper(true);
                } else {
                    SettingsPreference.getInstance().setLiveWallpaper(false);
                }
                //淘宝widget
                if (json.getInt("taobaowidget_url_switch") == 1) {
                    LauncherSettings.getInstance2().setTaobaoWidgetUrlSwitch(true);
                    String taobaoWidgetUrl = json.getString("taobaowidget_url");
                    LauncherSettings.getInstance2().setTaobaoWidgetUrl(taobaoWidgetUrl);
                } else {
                    LauncherSettings.getInstance2().setTaobaoWidgetUrlSwitch(false);
                    // When the switch is off, the stored URL is cleared as well, so no earlier
                    // value stays behind.
                    LauncherSettings.getInstance2().setTaobaoWidgetUrl("");
                }
                //主题商店广告开关
                if (json.getInt("themeshop_ads_switch") == 1) {
                    ShopPreferences.setAdsEnabled(context, true);
                } else {
                    ShopPreferences.setAdsEnabled(context, false);
                }
                //广点通广告显示类型
                int gdtAdsType = json.getInt("themeshop_gdt_ads_type");
                // Uses the context saved in onLauncherStart, while the RecommendManager call above
                // uses the application context.
                ShopPreferences.setGdtAdsType(context, gdtAdsType);
            } catch (WrappedException e) {
                // Any exception from parsing or from a getter stops the remaining steps, but
                // values already written stay changed, and the thread ends after printing the
                // trace.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
