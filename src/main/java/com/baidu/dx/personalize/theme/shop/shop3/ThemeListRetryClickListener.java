/*
 * Retries the initial load when clicked by calling loadData again with the parameters the list
 * already holds.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class ThemeListRetryClickListener implements View.OnClickListener {
    final ThemeShopV2ForThemeList themeList;

    ThemeListRetryClickListener(ThemeShopV2ForThemeList themeShopV2ForThemeList) {
        this.themeList = themeShopV2ForThemeList;
    }

    @Override
    public void onClick(View view) {
        this.themeList.loadData(this.themeList.params);
    }
}
