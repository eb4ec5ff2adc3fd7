/*
 * Wraps the launcher's shared preferences in a lazily created singleton: getInstance first borrows
 * the SharedPreferences from the LauncherPreferenceBase base instance into a static field, then
 * constructs the object, whose constructor caches several version numbers and a scene theme id
 * from them. Nearly every other method is a typed getter or setter over one fixed key, returning
 * its default when the key is absent; setters use commit, which writes synchronously and blocks
 * the caller until the disk write ends. The search engine methods use a separate "configsp" file,
 * and getPrefixedKeys also reads LauncherSettings' preferences.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.network.SwitchState;
import com.nd.hilauncherdev.kitset.util.TimeUtils;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.settings.LauncherSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * 程序配置项
 */
public class LauncherPrefs extends LauncherPreferenceBase {
    private static LauncherPrefs instance;

    /**
     * Static so the constructor can read it; getInstance assigns it before constructing, and every
     * use of the singleton shares it.
     */
    private static SharedPreferences prefs;
    /**
     * This field and the version fields below are read once in the constructor and are not
     * refreshed when the stored keys change later.
     */
    private int widgetListVersion;
    private int navigationVersion = 1;
    private int navigationIconVersion = 0;
    private int recommendVersion = 0;
    /**
     * Public and mutable; the constructor replaces it with the stored "default_scene_theme_id", or
     * "0" when that key is absent.
     */
    public String defaultSceneThemeId = "0";


    protected LauncherPrefs() {
        // The key depends on the build language, so Chinese and other builds each keep their own
        // navigation version, both defaulting to 1.
        navigationVersion = prefs.getInt(getNavigationVersionKey(), 1);
        navigationIconVersion = prefs.getInt("current_navigation_icon_version", 0);
        recommendVersion = prefs.getInt("current_recommend_version", 0);
        widgetListVersion = prefs.getInt("widget_list_version", 1);
        defaultSceneThemeId = prefs.getString("default_scene_theme_id", "0");
    }

    /**
     * Synchronized so prefs and instance are each set once; prefs must be assigned before new
     * LauncherPrefs() because the constructor reads it.
     */
    public static synchronized LauncherPrefs getInstance() {
        if (prefs == null) {
            prefs = LauncherPreferenceBase.getBaseInstance().getSharedPreferences();
        }
        if (instance == null) {
            instance = new LauncherPrefs();
        }
        return instance;
    }

    /**
     * Returns the shared static store, so edits made through it don't update the fields cached in
     * the constructor.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    /** 本次启动的时刻 */
    public long getWorkTimeTick() {
        // Returns 0 when no launch time has been stored.
        return prefs.getLong("launch_time", 0L);
    }

    /** 装过的版本: 上一版本与当前版本的版本号 */
    public String getAllInstalledVersions() {
        // Joins the previous and current version codes: 100 and 101 give "100,101", and a missing
        // code shows as -1, so a fresh store yields "-1,-1".
        return prefs.getInt("last_version_code", -1) + "," + prefs.getInt("version_code", -1);
    }

    private final String hartBeatStatIdKey = "hart_beat_stat_id";
    private final String switchStateKey = "switch_state";

    /**
     * 获取应用 搜索引擎的索引
     */
    public int getWidgetSearchEngine() {
        // Reads the separate "configsp" file, not prefs; when the index is unset, Chinese builds
        // get 0 and other builds get 3.
        return AppContextHolder.isChineseVersion() ? AppContextHolder.getApplicationContext().getSharedPreferences("configsp",
                Context.MODE_PRIVATE).getInt("widget_search_engine", 0) : AppContextHolder.getApplicationContext().getSharedPreferences("configsp", Context.MODE_PRIVATE)
                .getInt("widget_search_engine", 3);
    }

    /**
     * 设置搜索引擎
     */
    public void setWidgetSearchEngine(int idx) {
        // Writes to "configsp" as well, so getWidgetSearchEngine sees the value on both build
        // types.
        AppContextHolder.getApplicationContext().getSharedPreferences("configsp",
                Context.MODE_PRIVATE).edit().putInt("widget_search_engine", idx).commit();
    }

    /**
     * 拼接设置中以3.开头、本配置中以3.或5.开头的键，以-分隔
     */
    public String getPrefixedKeys() {
        StringBuffer buffer = new StringBuffer();
        Map<String, ?> map = LauncherSettings.getInstance2().getPreferences2().getAll();
        Iterator<?> i = map.keySet().iterator();

        while (i.hasNext()) {
            String key = (String) i.next();

            // From the settings preferences, only keys starting with "3." are taken.
            if (key.startsWith("3.")) {
                buffer.append(key + "-");
            }
        }

        Map<String, ?> map2 = prefs.getAll();
        Iterator<?> i2 = map2.keySet().iterator();

        while (i2.hasNext()) {
            String key = (String) i2.next();
            // From this store, keys starting with "3." or "5." are taken; a key present in both
            // stores is appended twice, and the order follows each map's iteration.
            if (key.startsWith("3.") || key.startsWith("5.")) {
                buffer.append(key + "-");
            }
        }

        // Drops the trailing dash: keys "3.a" and "5.b" build "3.a-5.b-" and return "3.a-5.b";
        // with no match the empty buffer is returned as it is.
        if (buffer.length() > 0) {
            return buffer.substring(0, buffer.length() - 1);
        }

        return buffer.toString();
    }

    /**
     * 获取以#开头的键中的数字id，升序排列
     */
    public ArrayList getSortedIdList() {
        ArrayList<Integer> items = new ArrayList<Integer>();
        Map<String, ?> map = prefs.getAll();
        Iterator<?> i = map.keySet().iterator();

        while (i.hasNext()) {
            String key = (String) i.next();

            if (key.startsWith("#")) {
                // indexOf is 0 here because the key starts with "#", so this takes everything
                // after the first character: "#12" gives "12".
                String id = key.substring(key.indexOf("#") + 1);

                try {
                    // A key whose remainder is not an integer, such as "#ab", throws
                    // NumberFormatException and is skipped after its trace is printed.
                    items.add(new Integer(id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sorts ascending, so "#30", "#4" and "#-1" give [-1, 4, 30]; the list is empty, never
        // null, when no key matches.
        Collections.sort(items);
        return items;
    }

    /**
     * 获取累计崩溃的次数
     */
    public int getCumulativeCrashNums() {
        return prefs.getInt("cumulative_crash_nums", 0);
    }

    /**
     * 设置累计崩溃的次数
     */
    public void setCumulativeCrashNums(int crashNums) {
        // Overwrites the stored count, so it grows only if the caller passes a value built from
        // getCumulativeCrashNums.
        prefs.edit().putInt("cumulative_crash_nums", crashNums).commit();
    }

    public long getLastCrashTime() {
        // 0 means no crash time has been stored.
        return prefs.getLong("last_crash_time", 0);
    }

    public void setLastCrashTime(long time) {
        prefs.edit().putLong("last_crash_time", time).commit();
    }

    /**
     * 最后一次的检测升级时间
     */
    public long getLastDetectUpgradeTime() {
        return prefs.getLong("last_detect_upgrade_time", 0);
    }

    /**
     * 设置最后一次的检测升级时间
     */
    public void setLastDetectUpgradeTime(long time) {
        prefs.edit().putLong("last_detect_upgrade_time", time).commit();
    }

    /**
     * 是否已经显示过搜索引擎的选择
     */
    public void setHasShownSearchEngineSelect(boolean hasShow) {
        prefs.edit().putBoolean("has_show_search_engine_select", hasShow).commit();
    }

    /**
     * 不在提示该版本更新
     */
    public void setNotAlertUpdateVersion(String packageName) {
        prefs.edit().putString("not_alert_update_version", packageName).commit();
    }

    /**
     * 获取AB测试的标识
     */
    public int getAbtestFlag() {
        // -1 when unset, which keeps an absent flag distinct from 0.
        return prefs.getInt("abtest_flag", -1);
    }

    /**
     * 设置AB测试的标识
     */
    public void setAbtestFlag(int flag) {
        prefs.edit().putInt("abtest_flag", flag).commit();
    }

    /**
     * 获取abtest的版本号
     */
    public int getAbtestVersion() {
        // Like the flag, this returns -1 when no version is stored.
        return prefs.getInt("abtest_version", -1);
    }

    /**
     * 设置abtest的版本号
     */
    public void setAbtestVersion(int version) {
        prefs.edit().putInt("abtest_version", version).commit();
    }

    /**
     * 设置上次默认图标的id
     */
    public void setKeyIdOfLastDefaultIcon(long id) {
        prefs.edit().putLong("key_id_of_last_default_icon", id).commit();
    }

    /**
     * 获取导航版本的key，中文版与其他版本不同
     */
    public String getNavigationVersionKey() {
        // The constructor reads navigationVersion through this key, with a default of 1.
        return AppContextHolder.isChineseVersion() ? "current_navigation_version" : "current_navigation_version_en";
    }

    /**
     * 自动唤醒应用的时间
     */
    public long getAutoWakeTime() {
        return prefs.getLong("pref_AutoWakeTime", 0);
    }

    /**
     * 更新自动唤醒应用的时间
     */
    public void updateAutoWakeTime() {
        // Stores wall-clock milliseconds, so the value shifts if the device clock is changed.
        long now = System.currentTimeMillis();
        prefs.edit().putLong("pref_AutoWakeTime", now).commit();
    }

    /**
     * 导航数据是否拉取成功
     */
    public boolean isNavigationPullDataSuccess() {
        return prefs.getBoolean("pref_navigation_pull_data_success", false);
    }

    /**
     * 导航数据是否拉取成功
     */
    public void setNavigationPullDataSuccess(boolean b) {
        prefs.edit().putBoolean("pref_navigation_pull_data_success", b).commit();
    }

    /**
     * 获取导航内容
     */
    public String getNavigationContent() {
        // null when no content has been saved, while the other string getters here fall back to a
        // non-null default.
        return prefs.getString("navigation_content", null);
    }

    /**
     * 设置导航内容
     */
    public void setNavigationContent(String content) {
        prefs.edit().putString("navigation_content", content).commit();
    }

    /**
     * 记录上次数据拉取成功的时间
     */
    public void setNavigationLastPullDataTime(long timeInMillis) {
        prefs.edit().putLong("pref_navigation_last_pull_data_time", timeInMillis).commit();
    }

    /**
     * 导航数据的版本号
     */
    public String getNavigationVersionCode() {
        // Stored as a string, with "0" returned when unset.
        return prefs.getString("pref_navigation_version_code", "0");
    }

    /**
     * 导航数据的版本号
     */
    public void setNavigationVersionCode(String versionCode) {
        prefs.edit().putString("pref_navigation_version_code", versionCode).commit();
    }

    public void setSwitchState(SwitchState switchState) {
        prefs.edit().putInt(switchStateKey, switchState.getValue()).commit();
    }

    public SwitchState getSwitchState() {
        // An unset key falls back to SWITCH_NONE's value.
        int state = prefs.getInt(switchStateKey, SwitchState.SWITCH_NONE.getValue());
        // Maps the stored int back by comparing each constant's getValue; any int matching none of
        // the six constants also yields SWITCH_NONE.
        return state == SwitchState.NETWORK_ERROR.getValue() ? SwitchState.NETWORK_ERROR :
                state == SwitchState.PARSE_ERROR.getValue() ? SwitchState.PARSE_ERROR :
                        state == SwitchState.SWITCH_NONE.getValue() ? SwitchState.SWITCH_NONE :
                                state == SwitchState.SWITCH_OFF.getValue() ? SwitchState.SWITCH_OFF :
                                        state == SwitchState.SWITCH_ON.getValue() ? SwitchState.SWITCH_ON :
                                                state == SwitchState.SWITCH_DONE.getValue() ? SwitchState.SWITCH_DONE : SwitchState.SWITCH_NONE;
    }

    public int getHartBeatStatId() {
        // Returns the stored id, or the fixed default 14071519 when the key is unset.
        return prefs.getInt(hartBeatStatIdKey, 14071519);
    }

    public void setDrawerRecommendDataLastPerformTime() {
        // Stamped with TimeUtils.now(); the getter below returns 0 when no stamp exists.
        prefs.edit().putLong("drawerRecommendDataLastPerformTime", TimeUtils.now()).commit();
    }

    public long getDrawerRecommendDataLastPerformTime() {
        return prefs.getLong("drawerRecommendDataLastPerformTime", 0);
    }

    public int getUserType() {
        return prefs.getInt("user_type", 0);
    }

    public boolean isSpecialUser() {
        // True only for user type 2; the default type 0 and any other value give false.
        return getUserType() == 2;
    }

    public int getDockRecommAppVersion() {
        return prefs.getInt("key_dock_recomm_app_version", 0);
    }

    public void setDockRecommAppVersion(int version) {
        prefs.edit().putInt("key_dock_recomm_app_version", version).commit();
    }

    public boolean isAnalyticsRecorded() {
        return prefs.getBoolean("key_analytics_recorded", false);
    }

    public void setAnalyticsRecorded(Boolean flag) {
        // The boxed Boolean is unboxed for putBoolean, so flag must not be null.
        prefs.edit().putBoolean("key_analytics_recorded", flag).commit();
    }

    public long getDailyAnalyticsTime() {
        return prefs.getLong("daily_analytics_time", 0);
    }

    public void setDailyAnalyticsTime(long time) {
        prefs.edit().putLong("daily_analytics_time", time).commit();
    }

    public int getWifiPreloadAppVersion() {
        return prefs.getInt("key_wifi_preload_app_version", 0);
    }

    public void setWifiPreloadAppVersion(int version) {
        prefs.edit().putInt("key_wifi_preload_app_version", version).commit();
    }

    /**
     * 是否启动守护进程
     */
    public boolean isDaemonStartEnabled() {
        // Defaults to true, so the daemon start stays enabled until it is explicitly set false.
        return prefs.getBoolean("key_start_dameon", true);
    }

    /**
     * 设置是否启动守护进程
     */
    public void setDaemonStartEnabled(boolean enabled) {
        prefs.edit().putBoolean("key_start_dameon", enabled).commit();
    }

    /**
     * 是否开启抽屉的隐藏文件夹功能
     */
    public boolean isDrawerHideFolderOpen() {
        return prefs.getBoolean("is_open_drawer_hide_folder", false);
    }

    /**
     * 设置是否开启抽屉的隐藏文件夹功能
     */
    public void setDrawerHideFolderOpen(boolean open) {
        prefs.edit().putBoolean("is_open_drawer_hide_folder", open).commit();
    }

    /**
     * 是否开启桌面的隐藏文件夹功能
     */
    public boolean isLauncherHideFolderOpen() {
        return prefs.getBoolean("is_open_launcher_hide_folder", false);
    }

    /**
     * 设置是否开启桌面的隐藏文件夹功能
     */
    public void setLauncherHideFolderOpen(boolean open) {
        prefs.edit().putBoolean("is_open_launcher_hide_folder", open).commit();
    }

    /**
     * 首屏轮播图拉取结果
     */
    public boolean isCarouselPullDataSuccess() {
        return prefs.getBoolean("pref_carousel_pull_data_success", false);
    }

    /**
     * 首屏轮播图拉取结果
     */
    public void setCarouselPullDataSuccess(boolean b) {
        prefs.edit().putBoolean("pref_carousel_pull_data_success", b).commit();
    }

    public int getCloudSwitchVersion() {
        return prefs.getInt("key_cloud_switch_version", 0);
    }

    public boolean setCloudSwitchVersion(int time) {
        // Returns commit's result, true once the value reaches storage; the int passed is stored
        // under the version key.
        return prefs.edit().putInt("key_cloud_switch_version", time).commit();
    }

    /**
     * 抽屉搜索的t9,是否显示new的角标
     */
    public boolean isDrawerT9SearchNew() {
        return prefs.getBoolean("show_drawer_t9_search_new", false);
    }

    /**
     * 抽屉搜索的t9,是否显示new的角标保存
     */
    public void setDrawerT9SearchNew(boolean show_new) {
        prefs.edit().putBoolean("show_drawer_t9_search_new", show_new).commit();
    }

    /**
     * 抽屉菜单更多项是否显示新功能的提示
     */
    public boolean isDrawerMenuNew() {
        // Defaults to true, so the hint shows until it is set false.
        return prefs.getBoolean("show_drawer_menu_new", true);
    }

    /**
     * 抽屉菜单更多项是否显示新功能的提示保存
     */
    public void setDrawerMenuNew(boolean show_new) {
        prefs.edit().putBoolean("show_drawer_menu_new", show_new).commit();
    }

    /**
     * 获取本地通知推送的间隔时间
     */
    public int getPushInterval() {
        // Defaults to 4*60*60 = 14400 when no interval is stored.
        return prefs.getInt("key_push_interval", 4 * 60 * 60);
    }

    /**
     * 保存本地通知推送的间隔时间
     */
    public void setPushInterval(int interval) {
        prefs.edit().putInt("key_push_interval", interval).commit();
    }

    /**
     * 上次推送的通知消息的id
     * -1:没有通知;其它则有通知过
     */
    public int getPushNotifyId() {
        return prefs.getInt("key_push_notify_id", -1);
    }

    /**
     * 上次推送的通知消息的id
     * -1:没有通知;其它则有通知过
     */
    public void setPushNotifyId(int id) {
        prefs.edit().putInt("key_push_notify_id", id).commit();
    }

    /**
     * 上次推送的Popup消息的id
     * -1:没有弹出消息;其它则显示过
     */
    public int getPushPopupId() {
        return prefs.getInt("key_push_popup_id", -1);
    }

    /**
     * 上次推送的Popup消息的id
     * -1:没有弹出消息;其它则显示过
     */
    public void setPushPopupId(int id) {
        prefs.edit().putInt("key_push_popup_id", id).commit();
    }

    /**
     * 上次使用的通知图标的id
     * -1:没有消息提示;其它则显示过
     */
    public int getPushNotifyIconId() {
        return prefs.getInt("key_push_notify_icon_id", -1);
    }

    /**
     * 上次使用的通知图标的id
     * -1:没有消息提示;其它则显示过
     */
    public void setPushNotifyIconId(int id) {
        prefs.edit().putInt("key_push_notify_icon_id", id).commit();
    }

    /**
     * 设置是否已经弹出过换动态壁纸的提示
     */
    public void setPromptUseLiveWallpaper(boolean isPrompted) {
        prefs.edit().putBoolean("key_prompt_use_91live_wallpaper", isPrompted).commit();
    }

    /**
     * 设置短菜单中隐藏图标是否显示
     */
    public void setHideItemInShortcutMenu(boolean isShow) {
        prefs.edit().putBoolean("is_show_hide_item_in_shortcutmenu", isShow).commit();
    }

    /**
     * 获取短菜单中隐藏图标是否显示
     */
    public boolean isHideItemInShortcutMenu() {
        return prefs.getBoolean("is_show_hide_item_in_shortcutmenu", false);
    }

    /**
     * SharePreferences的key
     */
    private String newVersionKey = "key_new_version";

    public String getNewVersion() {
        return prefs.getString(newVersionKey, "");
    }

    /**
     * Returns whether the commit succeeded, unlike most setters here, which discard that result.
     */
    public boolean setNewVersion(String version) {
        return prefs.edit().putString(newVersionKey, version).commit();
    }

    /**
     * 快捷分类的new
     */
    public boolean isClassifyNew() {
        // Defaults to true, like isDrawerMenuNew.
        return prefs.getBoolean("key_show_classify_new", true);
    }

    public void setClassifyNew(boolean isNew) {
        prefs.edit().putBoolean("key_show_classify_new", isNew).commit();
    }

    /**
     * 1111入口的标识
     */
    public int getNav1111Ads() {
        return prefs.getInt("key_nav_1111_ads", 0);
    }

    public boolean setNav1111Ads(int value) {
        // Returns commit's result, while the other 1111 setters below discard it.
        return prefs.edit().putInt("key_nav_1111_ads", value).commit();
    }

    /**
     * 1111入口的文案开始时间
     */
    public void setNav1111AdsStartTime(String value) {
        prefs.edit().putString("key_nav_1111_ads_start_time", value).commit();
    }

    /**
     * 1111入口文案的结束时间
     */
    public void setNav1111AdsEndTime(String value) {
        prefs.edit().putString("key_nav_1111_ads_end_time", value).commit();
    }

    /**
     * 1111入口文案的跳转地址
     */
    public void setNav1111AdsJumpUrl(String value) {
        prefs.edit().putString("key_nav_1111_ads_jump_url", value).commit();
    }

    /**
     * 1111入口文案的开始显示时间
     */
    public String getNav1111AdsStartTime() {
        // The start, end and jump values are kept as plain strings; nothing here parses or checks
        // them.
        return prefs.getString("key_nav_1111_ads_start_time", "");
    }

    /**
     * 1111入口文案的结束显示时间
     */
    public String getNav1111AdsEndTime() {
        return prefs.getString("key_nav_1111_ads_end_time", "");
    }

    /**
     * 1111入口文案的跳转地址
     */
    public String getNav1111AdsJumpUrl() {
        return prefs.getString("key_nav_1111_ads_jump_url", "");
    }
}
