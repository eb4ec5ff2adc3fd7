/*
 * Dismiss listener for the new detail screen that keeps the activity reference but takes no action
 * when the dialog closes.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.DialogInterface;

class ThemeDetailNewDismissListener implements DialogInterface.OnDismissListener {

    final ThemeShopV2ThemeDetailNewActivity activity;

    ThemeDetailNewDismissListener(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
