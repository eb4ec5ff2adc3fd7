/*
 * Runnable that asks ThemeShopUtils to refresh theme data with the argument true. Any exception is
 * printed and swallowed, so the thread running it does not fail.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class ThemeRefreshRunnable implements Runnable {
    final ThemeShopV2MainActivity activity;
    ThemeRefreshRunnable(ThemeShopV2MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            ThemeShopUtils.refreshThemeData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
