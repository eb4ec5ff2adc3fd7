/*
 * Finishes the activity that hosts the theme list when clicked. The list's context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.view.View;

class ThemeListBackClickListener implements View.OnClickListener {
    final ThemeShopV2ForThemeList themeList;

    ThemeListBackClickListener(ThemeShopV2ForThemeList themeShopV2ForThemeList) {
        this.themeList = themeShopV2ForThemeList;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.themeList.getContext()).finish();
    }
}
