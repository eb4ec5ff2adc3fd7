/*
 * Forwards any click to the activity's shared click listener as though the share image had been
 * clicked, so the outcome depends on that image's view id.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class ThemeDetailMostForwardClickListener implements View.OnClickListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostForwardClickListener(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickListener.onClick(activity.shareImg);
    }
}
