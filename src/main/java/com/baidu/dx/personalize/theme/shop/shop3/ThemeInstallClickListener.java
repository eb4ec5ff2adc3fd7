/*
 * On click, sends an apply request for the theme id through ThemeShopV3LauncherExAPI, then holds
 * the clicking thread for 3000 ms before returning.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

class ThemeInstallClickListener implements View.OnClickListener {

    private final Context context;
    private final String themeId;

    ThemeInstallClickListener(Context context, String themeId) {
        this.context = context;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View v) {
        ThemeShopV3LauncherExAPI.sendApplyRequest(context, themeId);
        SystemClock.sleep(3000);
    }

}
