package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * 按渠道与打包配置打开或关闭的功能. 配置来自 manifest 的 meta-data:
 * "channel", "client_id", "custom_type", "folder_mode", "lite_mode", "four_g", "hide_weather_widget",
 * "recommend", "app_market", "three_logo".
 */
public class FeatureSwitch {

    private static Bundle metaData(Context context) {
        // A null context behaves as having no meta-data, so every switch falls back to its
        // default.
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean flag(String key, boolean def) {
        // Always reads the app-wide context. isAppMarketEnabled ignores its own context argument.
        Bundle md = metaData(AppContextHolder.getContext());
        // A missing key gives def, and so does a value that is not a boolean, because getBoolean
        // falls back to the default.
        return md == null || !md.containsKey(key) ? def : md.getBoolean(key, def);
    }

    private static int number(Context context, String key, int def) {
        Bundle md = metaData(context);
        // A missing key or a non-integer value gives def.
        return md == null ? def : md.getInt(key, def);
    }

    public static String getChannel(Context context) {
        return DeviceUtil.getChannel(context);
    }

    public static String getClientId(Context context) {
        Bundle md = metaData(context);
        // get() so a numeric client_id comes back as its digits; never returns null.
        Object v = md == null ? null : md.get("client_id");
        return v == null ? "" : v.toString();
    }

    /** 1: 抽屉不建默认文件夹 */
    public static int getFolderMode(Context context) {
        return number(context, "folder_mode", 0);
    }

    /** 1: 定制版 */
    public static int getCustomType(Context context) {
        return number(context, "custom_type", 0);
    }

    public static boolean isAppMarketEnabled(Context context) {
        return flag("app_market", true);
    }

    public static boolean isFourGBuild() {
        return flag("four_g", false);
    }

    public static boolean isWeatherWidgetHidden() {
        return flag("hide_weather_widget", false);
    }

    public static boolean isRecommendEnabled() {
        return flag("recommend", true);
    }

    public static boolean isLiteMode() {
        return flag("lite_mode", false);
    }

    public static boolean isThreeLogoChannel() {
        return flag("three_logo", false);
    }

    private static boolean channelIs(String name) {
        // Case-insensitive. With no channel the value is "", which matches no name.
        return name.equalsIgnoreCase(getChannel(AppContextHolder.getContext()));
    }

    public static boolean isAnzhiChannel() {
        return channelIs("anzhi");
    }

    public static boolean isYouyiChannel() {
        return channelIs("youyi");
    }
}
