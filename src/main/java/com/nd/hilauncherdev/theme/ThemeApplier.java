/*
 * Static entry points for applying a theme: behind a confirmation dialog, directly, or on an
 * executor. All routes end in applyThemeInternal, which forwards to ThemeManager2. It also reads
 * the dock-text flag and the saved theme id, and holds the flags that guard automatic theme-series
 * switching. autoSwitchThemeSeries starts ThemeSeriesSwitcher when a recorded series switch date
 * is one day old.
 */
package com.nd.hilauncherdev.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.TimeUtils;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.g.ThemeSeriesPrefs;
import com.wallpaper.locker.app.R;

public class ThemeApplier {

    /**
     * 弹出应用提示对话框
     */
    public synchronized static void applyThemeWithPrompt(final Context context, final String themeId, boolean OpenLauncher, boolean applyScene) {
        // A null context yields no dialog and no apply.
        if (context == null) {
            return;
        }
        // The dialog's two actions are an apply listener and a launcher-start listener. Whether
        // the launcher opens depends only on OpenLauncher, not on the apply.
        new ActionProgressDialog(context, context.getResources().getString(
                R.string.apply_theme), context.getResources().getString(
                R.string.apply_theme_msg), new ApplyThemeClickListener(context, themeId, applyScene), new LauncherStartClickListener(OpenLauncher, context));
    }

    public synchronized static void applyThemeWithDialog(final Context context, final String themeId) {
        new ActionProgressDialog(context, context.getResources().getString(
                R.string.apply_theme), context.getResources().getString(
                R.string.apply_theme_msg), new ApplyThemeClickListener(context, themeId, false), new LauncherStartClickListener(false, context));
    }

    public synchronized static void applyThemeWithOptions(Context context,
            String themeId, boolean needReloadWallpaper, boolean needClearEffect, boolean OpenLauncher) {
        // The needReloadWallpaper value travels in the showDialog slot. applyScene is fixed to
        // true here.
        applyThemeInternal(context, themeId, needReloadWallpaper, needClearEffect, OpenLauncher, true);
    }

    public synchronized static void applyThemeInternal(Context context,
            String themeId, boolean showDialog,
            boolean clearShowEffect, boolean openLauncher, boolean applyScene) {
        // changeRolling is always false on this route.
        ThemeManager2.getInstance().applyTheme(context, themeId, showDialog, clearShowEffect, openLauncher, applyScene, false);
    }

    public static boolean isDockTextEnabled() {
        // A forced dock-text setting wins over whatever the current theme says.
        if (ThemeConfig.getInstance(AppContextHolder.getContext()).isDockTextForced()) {
            return true;
        }
        String dockTextEnabled = ThemeManager2.getInstance().getCurrentTheme().getConfigValue("show_dock_text");
        // Only the exact value "1" turns dock text on. A null value, "0" or any other string, such
        // as "yes", gives false.
        return dockTextEnabled == null ? false : "0".equals(dockTextEnabled) ? false : "1".equals(dockTextEnabled) ? true : false;
    }

    public static String getThemeId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
        // Reads the "themeId" entry of the private "config" preferences. When nothing is saved it
        // returns "0", the id used elsewhere for the default theme.
        return sp.getString("themeId", "0");
    }

    /**
     * 异步应用主题。 openLauncher为true时，应用完以后会启动主屏
     *
     * @param context  上下文
     * @param themeId  主题id
     */
    public synchronized static void applyThemeAsync(final Context context, final String themeId, boolean openLauncher, boolean applyScene) {
        if (context == null) {
            return;
        }
        // The apply and the optional launcher start both run inside ApplyThemeTask, which is
        // submitted through ExecutorUtils.executeSingle.
        ExecutorUtils.executeSingle(new ApplyThemeTask(context, themeId, applyScene,openLauncher));
    }

    /**
     * Set and cleared by ThemeSeriesSwitcher so that a second switch is turned away while one is
     * running.
     */
    static boolean seriesSwitching = false;
    public static boolean applying = false;

    // 自动切换主题系列
    public static void autoSwitchThemeSeries(final Activity activity, final Handler handler) {
        long lastSwitch = ThemeSeriesPrefs.getLastSwitchDate(activity);
        // A value of -1 means no series switch date is recorded, so nothing happens.
        if (-1L != lastSwitch) {
            // Runs the switcher only when daysBetween returns exactly 1. For example, a result of
            // 0 or 2 does nothing, and 1 submits ThemeSeriesSwitcher to the cached executor.
            if (1 == TimeUtils.daysBetween(System.currentTimeMillis(), lastSwitch)) {
                ExecutorUtils.executeCached(new ThemeSeriesSwitcher(activity));
            }
        }
    }

}
