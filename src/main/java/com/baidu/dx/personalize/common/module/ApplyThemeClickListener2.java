/*
 * Click handler that applies a theme. It starts the lock service, then asks the launcher API to
 * refresh its theme list with the stored theme id and name, and finally closes the detail
 * activity.
 */
package com.baidu.dx.personalize.common.module;

import android.content.Context;
import android.view.View;

import com.baidu.dx.personalize.lock.LockServiceHelper;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;

class ApplyThemeClickListener2 implements View.OnClickListener {
    final ThemeShopV6ModuleDetailActivity activity;
    private final Context context;
    private final String themeId;
    private final String themeName;

    ApplyThemeClickListener2(ThemeShopV6ModuleDetailActivity activity, Context context, String themeId, String themeName) {
        this.activity = activity;
        this.context = context;
        this.themeId = themeId;
        this.themeName = themeName;
    }

    /**
     * The steps run in this order on the click, and the activity is finished only after the
     * refresh call returns.
     */
    public void onClick(View v) {
        LockServiceHelper.startLockService();
        ThemeShopV3LauncherExAPI.refreshThemeList(this.context, themeId, themeName);
        this.activity.finish();
    }
}
