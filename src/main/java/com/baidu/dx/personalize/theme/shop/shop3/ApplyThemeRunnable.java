/*
 * Applies the theme at the stored path on whichever thread runs it. ThemeApplyHelper submits it to
 * a cached executor when the context is not an Activity.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.ThemeApplier;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class ApplyThemeRunnable implements Runnable {

    private final String themePath;

    ApplyThemeRunnable(String themePath) {
        this.themePath = themePath;
    }

    @Override
    public void run() {
        ThemeApplier.applyTheme(ThemeShopUtils.getContext(), themePath, true);
    }

}
