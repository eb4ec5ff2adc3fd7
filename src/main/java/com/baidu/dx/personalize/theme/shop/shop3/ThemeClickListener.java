/*
 * Click listener for a theme entry in the main activity, using the tag's string form as the
 * package name. An entry ending in apt that ThemeManager cannot find gets an install-failure
 * dialog. Anything else sends the start-theme broadcast.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

class ThemeClickListener implements View.OnClickListener {
    final ThemeShopV2MainActivity activity;
    private final Object tag;
    ThemeClickListener(ThemeShopV2MainActivity mainActivity, Object tag) {
        this.activity = mainActivity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // Every click queues handler message 1 to arrive 30 seconds later, whichever branch
        // follows.
        activity.handler.sendEmptyMessageDelayed(1, 30000);
        String pkgName = tag.toString();
        // apt主题未能找到时提示安装失败
        if (tag.toString().endsWith("apt") && ThemeManager.getInstance().findTheme(pkgName) == null) {
            activity.handler.post(new InstallFailRunnable(this));
        } else {
            Intent startThemeIntent = new Intent(ThemeActions.ACTION_START_THEME);
            activity.sendBroadcast(startThemeIntent);
        }
    }
}
