/*
 * Opens the theme shop in a new task when the shop button is tapped. ThemeShopV2MainActivity is
 * used when ThemeShopV3LauncherExAPI reports its main activity alive, and ThemeShopMainActivity
 * otherwise.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2MainActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;

/**
 * Listener for Shop button in icon replace activity.
 */
class ShopClickListener implements View.OnClickListener {

    final IconReplaceActivity activity;

    ShopClickListener(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The check runs on each tap, so the target can differ from one tap to the next.
        if (ThemeShopV3LauncherExAPI.isMainActivityAlive(activity.context)) {
            intent.setClass(activity.context, ThemeShopV2MainActivity.class);
        } else {
            intent.setClass(activity.context, ThemeShopMainActivity.class);
        }
        // Both targets get the same new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
