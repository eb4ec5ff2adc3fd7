/*
 * Background job started by PackageAddedIcon.loadIcon. It rebuilds a shortcut's icon from its
 * component when the shortcut's intent does not resolve to an activity. The icon is written into
 * the shared ShortcutInfo and masked when icon masks are enabled or a theme is applied. An
 * IconRefreshTask is then posted to the handler.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendAppHelper;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

/**
 * 实现通过启动intent具体出来图标复原
 */

class PackageIconLoader implements Runnable {

    final PackageAddedIcon owner;
    private final Context context;
    private final ShortcutInfo info;
    private final Handler handler;

    PackageIconLoader(final PackageAddedIcon owner, Context context, ShortcutInfo shortcutinfo, Handler handler) {
        this.owner = owner;
        this.context = context;
        info = shortcutinfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        // Only rebuild the icon while the intent cannot be resolved
        if (PackageUtil.resolveActivity(info.intent, pm) != null) {
            return;
        }
        // The icon is taken from the component name rather than from the intent, because the
        // intent just failed to resolve.
        info.icon = RecommendAppHelper.getComponentIcon(context, info.componentName);
        // Masking applies when either the mask setting is on or a theme is applied, and it
        // replaces info.icon with the masked bitmap.
        if (LauncherSettings.getInstance2().isIconMaskEnabled() || ThemeConfig.getInstance(context).isThemeApplied()) {
            info.icon = BitmapUtils.applyMask(info.icon, context);
        }
        // The task is posted only after info.icon holds its final bitmap, so the handler side sees
        // the finished icon.
        handler.post(new IconRefreshTask(this, handler));
    }
}
