/*
 * Restarts the daily recommendation load through loadData whenever its view is clicked.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ThemeShopV6ForDailyRecomment recomment;

    RefreshClickListener(ThemeShopV6ForDailyRecomment recomment) {
        this.recomment = recomment;
    }

    public void onClick(View view) {
        recomment.loadData();
    }
}
