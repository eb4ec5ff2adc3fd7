/*
 * Background job that moves the current theme to the next available theme in its series. The
 * series list comes from the '|'-separated idFlag of the current theme's ThemeExtras. At the end
 * of the list it wraps to the first available theme only when the end hint is enabled, then
 * disables the hint. ThemeApplier.seriesSwitching keeps two runs from overlapping, and each normal
 * exit path resets it.
 */
package com.nd.hilauncherdev.theme;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.dx.personalize.theme.ThemeSwitcher;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.g.ThemeSeriesPrefs;

class ThemeSeriesSwitcher implements Runnable {

    private final Activity activity;

    ThemeSeriesSwitcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A second run that starts while one is in progress returns at once and leaves the flag
        // set.
        if (ThemeApplier.seriesSwitching) {
            Log.e("ThemeAssit", "themeSeriesAutoSwitching....return+++++++++");
            return;
        }
        ThemeApplier.seriesSwitching = true;
        String curThemeId = ThemeConfig.getInstance(activity).getCurrentThemeId();

        ThemeExtras extras = ThemeDao.findThemeByFlag(curThemeId);
        if (extras != null && !TextUtils.isEmpty(extras.idFlag)) {
            // For example, idFlag "a|b|c" gives three candidate theme ids.
            String[] seriesArr = extras.idFlag.split("\\|");
            if (seriesArr != null) {
                String firstAuthorizedTheme = "";
                String nextTheme = "";
                boolean foundCurTheme = false;
                // Scans in list order and skips unavailable ids. It records the first available id
                // and takes the first available id after the current one. With "a|b|c" all
                // available and current "b", first is "a" and next is "c".
                for (String itemThemeId : seriesArr) {
                    if (ThemeManager2.getInstance().isThemeAvailable(activity, itemThemeId)) {
                        if (TextUtils.isEmpty(firstAuthorizedTheme)) {
                            firstAuthorizedTheme = itemThemeId;
                        }
                        if (curThemeId.equals(itemThemeId)) {
                            foundCurTheme = true;
                        } else if (foundCurTheme) {
                            nextTheme = itemThemeId;
                            break;
                        }
                    }
                }

                // An empty next means the current theme is last, or not found among the available
                // ids. With current "c", the run wraps to "a".
                if (TextUtils.isEmpty(nextTheme)) {// 当前主题是最后一套了,应用第一套

                    // Without the end hint, no wrap happens and the series stays on its last
                    // theme.
                    if (!ThemeSeriesPrefs.getShowSeriesEndHint(activity)) {
                        ThemeApplier.seriesSwitching = false;
                        return;
                    }

                    // The hint is cleared before wrapping, so reaching the end again wraps only
                    // after something sets it back to true.
                    ThemeSeriesPrefs.setShowSeriesEndHint(activity, false);

                    ThemeSwitcher.switchTheme(activity, firstAuthorizedTheme, false,
                            false);

                    ThemeApplier.seriesSwitching = false;
                    return;
                }

                ThemeSwitcher.switchTheme(activity, nextTheme, false,
                        false);

                ThemeApplier.seriesSwitching = false;
            } else {
                ThemeApplier.seriesSwitching = false;
            }
        } else {
            ThemeApplier.seriesSwitching = false;
        }

    }
}
