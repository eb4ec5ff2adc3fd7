/*
 * Loads a theme's detail by key through the activity. On success it creates the extra entry if
 * missing, sets its id to the rank type and resets its position. Message 1 is sent either way, and
 * the handler shows either the detail or an error.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

class ThemeDetailNewApplyListener implements View.OnClickListener {

    final ThemeShopV2ThemeDetailNewActivity activity;

    private final ShopBaseItem item;

    ThemeDetailNewApplyListener(ThemeShopV2ThemeDetailNewActivity activity, ShopBaseItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View argv0) {

        if (activity.loadThemeDetail(item.getKey()) != null) {
            if (activity.extraEntry == null) {
                activity.extraEntry = new ThemeInfo();
            }
            activity.extraEntry.id = ThemeConstants.typeRank;
            activity.extraEntry.resetPosition();
        }
        activity.handler.sendEmptyMessage(1);
    }
}
