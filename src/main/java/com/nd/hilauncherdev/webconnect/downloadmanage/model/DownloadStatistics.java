package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.theme2.ThemeConstants;

/**
 * Statistics of finished downloads: reports a shop theme once it is installed, under the shop's
 * current category and position.
 */
public class DownloadStatistics {

    /**
     * Only a download that carries the shop's theme id is reported, under the category and
     * position the shop holds at the moment of the call.
     */
    public static void onThemeInstalled(Context context, String serverThemeId, String themeId) {
        // A null or empty server id returns without reporting anything.
        if (serverThemeId == null || serverThemeId.length() == 0) {
            return;
        }
        ThemeConstants.reportStatBasic(serverThemeId, String.valueOf(ThemeConstants.getCurrentCategory()),
                ThemeConstants.resTypeTheme, ThemeConstants.getCurrentPosition(),
                ThemeConstants.getCurrentPositionType(), ThemeConstants.attrNone);
    }
}
