/*
 * Runnable that requests the theme details for the stored id through ShopApi. When a payload comes
 * back, it posts a ThemeInfoUpdater to the activity's handler so the views are filled on that
 * handler's thread.
 */
package com.baidu.dx.personalize.common.module;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;

class ThemeInfoLoader implements Runnable {
    final ThemeShopV6ModuleDetailActivity activity;
    private final int themeId;

    ThemeInfoLoader(ThemeShopV6ModuleDetailActivity activity, int themeId) {
        this.activity = activity;
        this.themeId = themeId;
    }

    public void run() {
        ThemeState themeInfo = ShopApi.requestThemeDetail(this.activity, String.valueOf(this.themeId));
        // A null result or null payload posts nothing, so the views stay as they were.
        if (themeInfo != null && themeInfo.payload != null) {
            this.activity.handler.post(new ThemeInfoUpdater(this, themeInfo));
        }
    }
}
