/*
 * Runnable that presses the detail screen's download button in code when it runs, so the button's
 * own click handling takes effect.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class ThemeDetailMostAutoClickTask implements Runnable {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostAutoClickTask(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadBtn.performClick();
    }
}
