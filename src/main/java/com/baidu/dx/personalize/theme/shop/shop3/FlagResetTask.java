/*
 * Timer task that, when it fires, clears the main activity's backPressed flag and sets
 * timerStarted to true.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import java.util.TimerTask;

class FlagResetTask extends TimerTask {
    final ThemeShopV2MainActivity activity;
    FlagResetTask(ThemeShopV2MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
        activity.timerStarted = true;
    }
}
