/*
 * Click listener whose onClick does nothing, so a view using it takes the click without any
 * effect.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class ThemeListNoOpClickListener implements View.OnClickListener {
    final ThemeShopV2ForThemeList themeList;

    ThemeListNoOpClickListener(ThemeShopV2ForThemeList themeShopV2ForThemeList) {
        this.themeList = themeShopV2ForThemeList;
    }

    @Override
    public void onClick(View view) {
    }
}
