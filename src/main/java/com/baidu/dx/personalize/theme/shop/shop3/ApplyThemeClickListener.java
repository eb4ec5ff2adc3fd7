/*
 * Applies the theme at the stored path when the view is clicked, by passing the shop context, that
 * path and true to ThemeApplier.applyTheme.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.ThemeApplier;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class ApplyThemeClickListener implements View.OnClickListener {

    private final String themePath;

    ApplyThemeClickListener(String themePath) {
        this.themePath = themePath;
    }

    @Override
    public void onClick(View v) {
        ThemeApplier.applyTheme(ThemeShopUtils.getContext(), themePath, true);
    }

}
