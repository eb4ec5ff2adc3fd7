package com.baidu.dx.personalize.theme.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shop's flags kept in the "shopdataprefs" preferences file (shared with
 * ThemeShopV3LauncherExAPI): tips shown, notify setting, ads and the splash rotation.
 */
public class ShopPreferences {
    private static final String PREFS = "shopdataprefs";

    /**
     * Every accessor opens this one file by name, so the key strings here must match those used by
     * the other code sharing the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSeriesTipShown(Context context) {
        return prefs(context).getBoolean("series_tip_shown", false);
    }

    public static void setSeriesTipShown(Context context, boolean shown) {
        // commit() writes to disk before returning, so every setter here blocks the calling thread
        // until the write is done.
        prefs(context).edit().putBoolean("series_tip_shown", shown).commit();
    }

    /**
     * The plural-named pair below is an alias of the pair above, and all four use the single key
     * series_tip_shown.
     */
    public static boolean isSeriesTipsShown(Context context) {
        return isSeriesTipShown(context);
    }

    public static void setSeriesTipsShown(Context context, boolean shown) {
        setSeriesTipShown(context, shown);
    }

    /**
     * Row 0 of the manage settings shows this flag and toggles it through set/isDownloadContacts,
     * so both read one key. On until turned off.
     */
    public static boolean isNotifyEnabled(Context context) {
        return prefs(context).getBoolean("theme_notify", true);
    }

    public static boolean isDownloadContacts(Context context) {
        return isNotifyEnabled(context);
    }

    public static void setDownloadContacts(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("theme_notify", enabled).commit();
    }

    /**
     * Off until the remote config turns it on.
     */
    public static boolean isAdEnabled(Context context) {
        return prefs(context).getBoolean("themeshop_ads_switch", false);
    }

    public static void setAdsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("themeshop_ads_switch", enabled).commit();
    }

    /**
     * Written under the same key that getAdDisplayMode reads.
     */
    public static void setGdtAdsType(Context context, int type) {
        prefs(context).edit().putInt("themeshop_gdt_ads_type", type).commit();
    }

    /**
     * The ad display mode is the type the remote config set with setGdtAdsType.
     */
    public static int getAdDisplayMode(Context context) {
        // This is 0 until the remote config has written a type.
        return prefs(context).getInt("themeshop_gdt_ads_type", 0);
    }

    /**
     * The three splash keys are independent, and each reads 0 until first written, so a fresh
     * install starts with id 0, day 0 and index 0.
     */
    public static int getSplashId(Context context) {
        return prefs(context).getInt("splash_id", 0);
    }

    public static void setSplashId(Context context, int id) {
        prefs(context).edit().putInt("splash_id", id).commit();
    }

    public static long getSplashDay(Context context) {
        return prefs(context).getLong("splash_day", 0L);
    }

    public static void setSplashDay(Context context, long day) {
        prefs(context).edit().putLong("splash_day", day).commit();
    }

    public static int getSplashIndex(Context context) {
        return prefs(context).getInt("splash_index", 0);
    }

    public static void setSplashIndex(Context context, int index) {
        prefs(context).edit().putInt("splash_index", index).commit();
    }
}
