/*
 * Broadcast receiver that closes the main activity through exitApp when the theme-market exit
 * action arrives from a package other than this one.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeMarketExitReceiver extends BroadcastReceiver {
    final ThemeShopV2MainActivity activity;
    ThemeMarketExitReceiver(ThemeShopV2MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Appending "" turns a missing extra into the string "null", so the comparison below never
        // sees null.
        String pkgname = intent.getStringExtra("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM") + "";
        String mPkgName = context.getPackageName() + "";
        if ("com.daldato.dxhome.THEME_MARKET_EXIT_ACTION".equalsIgnoreCase(action) && !mPkgName.equals(pkgname)) {
        	activity.exitApp();
        }
    }
}
