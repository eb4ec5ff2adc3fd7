/*
 * Shared icon plugin for the daily news shortcut. It loads the icon the same way ActionIconHandler
 * does, and redraws the view when the daily news refresh broadcast arrives. In drawIcon it paints
 * a badge over the icon's lower right corner while the feature is enabled for the item.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class RedrawIconHandler extends BaseIconPlugin {

    private static RedrawIconHandler instance;

    private RedrawIconHandler() {
    }

    public static RedrawIconHandler getInstance() {
        if (instance == null) {
            instance = new RedrawIconHandler();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView iconView) {
        IntentFilter[] filters = super.getFilters(iconView);
        // With EMPTY_FILTERS the refresh action is not added to any filter.
        if (filters == EMPTY_FILTERS) {
            filters = EMPTY_FILTERS;
        } else {
            filters[0].addAction(HiBroadcastReceiver.ACTION_DAILY_NEWS_REFRESH);
        }
        return filters;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        boolean isHandled = false;
        if (super.handleBroadcast(context, intent, iconView)) {
            isHandled = true;
        } else {
            String action = intent.getAction();
            if (HiBroadcastReceiver.ACTION_DAILY_NEWS_REFRESH.equals(action)) {
                // invalidate asks for a redraw without reloading the bitmap, which suits a change
                // that touches only the badge overlay.
                iconView.invalidate();
                isHandled = true;
            }
        }
        return isHandled;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        // Delegation to the ActionIconHandler singleton, so this returns null and the icon is set
        // on the item later.
        return ActionIconHandler.getInstance().loadIcon(iconView, item, context, handler);
    }

    @Override
    public void drawIcon(Context context, ShortcutInfo shortcutInfo, Canvas canvas, LauncherIconView iconView,
    					 IconStateHolder holder, LauncherIconData data) {
        if (IconBitmapLoader.isDailyFreshNewsEnabled(shortcutInfo)) {
      	  Bitmap newProjectedBitmap = BadgeProvider.getInstance().getBadge(context);
            // Example: icon bounds with right 100 and bottom 100 and a 28 by 28 badge give x = 100
            // - 28*6/7 = 76 and y = 72. The badge's bottom then lines up with the icon's, and 4
            // pixels (a seventh of its width) extend past the right edge.
            float y = iconView.getIconBounds().bottom - newProjectedBitmap.getHeight();
            canvas.drawBitmap(newProjectedBitmap,
                    iconView.getIconBounds().right - newProjectedBitmap.getWidth() * 6.0F / 7.0F,
                    y,
                    null); 
        }
    }
}
