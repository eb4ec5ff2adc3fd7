/*
 * Stores theme-series state in the shared preferences file "panda_theme_series", opened in
 * multi-process mode. It holds three kinds of entry: a last-switch timestamp, a flag for the
 * series-end hint, and free-form string entries under caller-supplied keys. Each method opens the
 * file again and writes synchronously with commit(), so a value is on disk when the setter
 * returns. No call order is required, because every getter falls back to a default when its key is
 * missing.
 */
package com.nd.hilauncherdev.theme.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ThemeSeriesPrefs {
    
    /**
     * 获取上次切换主题系列的日期
     *
     * @param context
     * @return
     */
    public static long getLastSwitchDate(Context context) {
        SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
        // Returns -1 when no date was ever stored or after clearLastSwitchDate removed it, so
        // callers can tell "never switched" apart from a real timestamp.
        return setting.getLong("theme_series_last_switch_date", -1);
    }

    /**
     * 保存上次切换主题系列的日期
     *
     * @param context
     * @param date
     */
    public static void setLastSwitchDate(Context context, long date) {
        SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
        // commit() blocks the calling thread until the write finishes; its boolean result is
        // discarded here and in the other setters.
        setting.edit().putLong("theme_series_last_switch_date", date).commit();
    }

    /**
     * 清除上次切换主题系列的日期
     *
     * @param context
     */
    public static void clearLastSwitchDate(Context context) {
        SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
        setting.edit().remove("theme_series_last_switch_date").commit();
    }

    /**
     * 获取是否显示主题系列结束提示的标识
     *
     * @param context
     * @return
     */
    public static boolean getShowSeriesEndHint(Context context) {
        SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
        // A missing key reads as false, so after clearShowSeriesEndHint readers see the same value
        // as after setting false.
        return setting.getBoolean("show_theme_series_end_hint", false);
    }

    /**
     * 保存是否显示主题系列结束提示的标识
     *
     * @param context
     * @param showSeriesEndHint
     */
    public static void setShowSeriesEndHint(Context context, boolean showSeriesEndHint) {
        SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
        setting.edit().putBoolean("show_theme_series_end_hint", showSeriesEndHint).commit();
    }

    /**
     * 清除是否显示主题系列结束提示的标识
     *
     * @param context
     */
    public static void clearShowSeriesEndHint(Context context) {
        SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
        setting.edit().remove("show_theme_series_end_hint").commit();
    }

    public static String getPrefString(Context context, String id) {
        // A null or empty id returns null without opening the file, which is the same result as an
        // id that was never stored.
        if (!TextUtils.isEmpty(id)) {
            SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
            // Caller ids share this file with the fixed date and hint keys, so an id equal to one
            // of those names would address that entry.
            return setting.getString(id, null);
        }
        return null;
    }

    /**
     * 保存主题id到SharedPreferences中
     *
     * @param context
     * @param id
     * @param value
     */
    public static void putPrefString(Context context, String id, String value) {
        // A null or empty value is silently skipped instead of stored, so this setter cannot erase
        // an entry; removePrefString does that.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(value)) {
            SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
            setting.edit().putString(id, value).commit();
        }
    }

    /**
     * 移除主题id在SharedPreferences中
     *
     * @param context
     * @param id
     */
    public static void removePrefString(Context context, String id) {
        // Uses the same empty-id guard as getPrefString, so an empty id removes nothing.
        if (!TextUtils.isEmpty(id)) {
            SharedPreferences setting = context.getSharedPreferences("panda_theme_series", Context.MODE_MULTI_PROCESS);
            setting.edit().remove(id).commit();
        }
    }
}
