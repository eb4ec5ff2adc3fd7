/*
 * Dialog dismiss listener tied to the main activity. Its onDismiss body is empty, so dismissing
 * the dialog triggers nothing here.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final ThemeShopV2MainActivity activity;
    ActivityDismissListener(ThemeShopV2MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
    }
}
