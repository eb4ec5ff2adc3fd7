package com.nd.hilauncherdev.launcher.view.icon.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * What an icon view asks of the item it shows: the icon bitmap, the broadcasts that change it
 * (for live dock icons such as wifi or battery) and extra drawing. The base shows the item's own
 * icon and gives one filter holding the label refresh, which redraws the label with the stored
 * size, colour and font.
 */
public abstract class BaseIconPlugin {

    /**
     * A zero-length array holds nothing, so one instance can be shared by every plugin that
     * registers for no broadcasts.
     */
    public static final IntentFilter[] EMPTY_FILTERS = new IntentFilter[0];

    /**
     * The bitmap to show, or null to keep the current one (a later one may come through handler).
     */
    public Bitmap loadIcon(IconStateHolder iconState, Object item, Context context, Handler handler) {
        // Items other than ShortcutInfo get null, which keeps the view's current icon.
        if (item instanceof ShortcutInfo) {
            return ((ShortcutInfo) item).icon;
        }
        return null;
    }

    /** Broadcasts the icon view registers for while attached: one filter that plugins add their actions to. */
    public IntentFilter[] getFilters(LauncherIconView iconView) {
        // A new array and filter on each call, so a subclass can add actions to it without
        // touching another view's filter.
        return new IntentFilter[] { new IntentFilter(HiBroadcastReceiver.ACTION_LABEL_REFRESH) };
    }

    /** Handles one of those broadcasts; true when it was for this plugin. */
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        // Written as constant.equals, so an intent with a null action is simply not handled.
        if (HiBroadcastReceiver.ACTION_LABEL_REFRESH.equals(intent.getAction())) {
            iconView.updateTextPaint();
            return true;
        }
        return false;
    }

    /** Sets up the render state before the icon is drawn. */
    public void applyIcon(Context context, ShortcutInfo shortcutInfo, IconStateHolder iconState) {
    }

    /** Draws over the finished icon. */
    public void drawIcon(Context context, ShortcutInfo shortcutInfo, Canvas canvas, LauncherIconView iconView,
                         IconStateHolder holder, LauncherIconData data) {
    }
}
