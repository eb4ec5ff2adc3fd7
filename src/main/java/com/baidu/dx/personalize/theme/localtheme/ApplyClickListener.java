/*
 * Handles an apply click: arms a 30-second install timeout on the manager's handler, then either
 * reports failure or broadcasts a theme refresh, depending on the tag.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

class ApplyClickListener implements android.view.View.OnClickListener {

    final LocalThemeManagerActivity manager;
    private final Object themeTag;

    ApplyClickListener(LocalThemeManagerActivity activity, Object tag) {
        manager = activity;
        themeTag = tag;
    }

    public void onClick(View view) {
        // LocalThemeManagerHandler treats message 1 as the timeout that dismisses a still-showing
        // progress dialog.
        manager.handler.sendEmptyMessageDelayed(1, 30000L);
        String path = themeTag.toString();
        // Only a path ending in "apt" that ThemeManager2 cannot resolve counts as a failed
        // install.
        if (themeTag.toString().endsWith("apt") && ThemeManager2.getInstance().getThemeByPath(path) == null) {
            manager.handler.post(new InstallFailTask(this));
        } else {
            manager.sendBroadcast(new Intent(ThemeActions.ACTION_REFRESH_THEMES));
        }
    }
}
