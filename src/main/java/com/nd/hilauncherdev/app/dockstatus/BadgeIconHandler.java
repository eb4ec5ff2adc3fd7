/*
 * Icon plugin that adds badge-count broadcasts to the base plugin's filters and loads an
 * action-named icon synchronously. Broadcasts the base class does not handle are read as a badge
 * count and passed to the icon view through onAlphaChanged. IconFactory creates a new instance for
 * each app-store shortcut instead of sharing one.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class BadgeIconHandler extends BaseIconPlugin {

    @Override
    public IntentFilter[] getFilters(LauncherIconView iconView) {
        IntentFilter[] filters = super.getFilters(iconView);
        // An identity check against EMPTY_FILTERS. With no base filters, a fresh filter holding
        // only the badge action is built, so the shared EMPTY_FILTERS array is not modified.
        // Otherwise the action is added to the base's first filter.
        if (EMPTY_FILTERS == filters) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HiBroadcastReceiver.ACTION_BADGE_NUM);
            filters = new IntentFilter[] { filter };
        } else {
            filters[0].addAction(HiBroadcastReceiver.ACTION_BADGE_NUM);
        }
        return filters;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        boolean isHandled = false;
        if (super.handleBroadcast(context, intent, iconView)) {
            isHandled = true;
        } else {
            // Any intent the base leaves unhandled is treated as a badge update, whatever its
            // action; a missing "num" extra becomes 0. This branch still returns false.
            int num = intent.getIntExtra("num", 0);
            iconView.onAlphaChanged(num);
        }
        return isHandled;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        Bitmap bitmap = null;
        if (null != item && item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;

            if (null != shortcutInfo.intent && !shortcutInfo.iconFixed) {
                String action = shortcutInfo.intent.getAction();
                String iconName = LauncherItemFactory.getIconName(context, action);
                // With no icon name the method returns null and keeps the old icon; only icon is
                // set here, not iconBitmap.
                if (!StringUtils.isEmpty((CharSequence) iconName)) {
                    bitmap = IconBitmapLoader.resolveItemIcon(shortcutInfo, iconView, iconName);
                    shortcutInfo.icon = bitmap;
                }
            }
        }
        return bitmap;
    }
}
