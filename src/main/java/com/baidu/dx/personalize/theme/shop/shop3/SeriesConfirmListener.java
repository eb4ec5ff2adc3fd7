/*
 * Starts the series download in the detail activity when the dialog button it is registered on is
 * pressed.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.DialogInterface;

class SeriesConfirmListener implements DialogInterface.OnClickListener {
    final ThemeShopV6SeriesDetailActivity activity;

    SeriesConfirmListener(ThemeShopV6SeriesDetailActivity themeShopV6SeriesDetailActivity) {
        activity = themeShopV6SeriesDetailActivity;
    }

    /**
     * The button index is ignored.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startDownload();
    }
}
