/*
 * Gathers the preview icons of the theme named by activity.themeId. The theme record comes from
 * ThemeRegistry for entries that ThemeFileManager flags, and is built directly otherwise. For each
 * default icon name it takes the theme's drawable, or else the launcher icon of the component
 * ThemeManager maps that name to, and appends any result to activity.icons. It then sends message
 * 0 to the activity's handler, where PreviewHandler builds the grid adapter.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.baidu.dx.personalize.theme.dao.ThemeResourceConfig;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

/**
 * Loads theme icons in background
 */
class IconLoadRunnable implements Runnable {

    final ThemeIconsPreviewActivity activity;

    IconLoadRunnable(ThemeIconsPreviewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // load theme
        SceneThemeRecord record;

        if (ThemeFileManager.isPandoraEntry(activity.themeId))
            record = ThemeRegistry.getTheme(LauncherApp.getAppContext(), activity.themeId, false, false);
        else
            record = new SceneThemeRecord(activity.context, activity.themeId);

        // Icons are added in defaultIconNames order and names with no drawable are skipped, so
        // icons can end up shorter than defaultIconNames.
        for (int i = 0; i < ThemeResourceConfig.defaultIconNames.length; i++) {
            Drawable drawable = record.getIconDrawable(ThemeResourceConfig.defaultIconNames[i]);

            if (drawable == null) {
                String[] name = ThemeManager.getInstance().getComponentNames(ThemeResourceConfig.defaultIconNames[i]);
                if (name != null) {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    // name[0] is used as the package and name[1] as the class of the component
                    // whose icon is fetched.
                    intent.setComponent(new ComponentName(name[0], name[1]));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    drawable = PackageUtil.getActivityIcon(intent, activity.context);
                }
            }

            if (drawable != null)
                activity.icons.add(drawable);
        }

        // Sent once, after the loop, so the handler only sees the complete list.
        activity.handler.sendEmptyMessage(0);
    }
}
