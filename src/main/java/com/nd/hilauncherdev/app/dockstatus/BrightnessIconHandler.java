/*
 * Icon plugin that reflects the screen brightness setting. When getFilters gets real filters, it
 * remembers the icon view and registers content observers for the brightness and brightness-mode
 * settings. Their changes reach BrightnessHandler, which reloads that view. A brightness-change
 * broadcast also triggers a reload. loadIcon picks one of five icon resources from SystemToggler's
 * brightness mode. Each call to create makes a separate instance, since each instance holds its
 * own view and observers.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.BrightnessObserver;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class BrightnessIconHandler extends BaseIconPlugin {

    /**
     * The one view this instance reloads. It is package-private so BrightnessHandler can read it,
     * and each getFilters call with real filters overwrites it.
     */
    LauncherIconView iconView;

    /**
     * Declared before the two observers because field initialisers run in textual order; placed
     * after them, it would still be null when passed to their constructors.
     */
    private Handler handler = new BrightnessHandler(this);

    private BrightnessObserver brightnessObserver = new BrightnessObserver(handler);

    private BrightnessModeObserver brightnessModeObserver = new BrightnessModeObserver(handler);

    private static String BRIGHTNESS_ACTION = "com.dianxin.Brightness_change";

    public static BrightnessIconHandler create() {
        return (new BrightnessIconHandler());
    }

    private BrightnessIconHandler() {
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView iconView) {
        IntentFilter[] filters = super.getFilters(iconView);
        // Observers are registered only with real filters; with EMPTY_FILTERS iconView stays unset
        // and nothing is observed.
        if (filters == EMPTY_FILTERS) {
            filters = EMPTY_FILTERS;
        } else {
            this.iconView = iconView;
            registerObservers(iconView.getContext());
        }
        return filters;
    }

    private void registerObservers(Context context) {
        // Both settings URIs are observed with notifyForDescendants false, so only changes to
        // these exact keys are reported.
        Uri brightnessModeUri = android.provider.Settings.System.getUriFor("screen_brightness_mode");
        context.getContentResolver().registerContentObserver(brightnessModeUri, false, brightnessModeObserver);
        Uri brightnessUri = android.provider.Settings.System.getUriFor("screen_brightness");
        context.getContentResolver().registerContentObserver(brightnessUri, false, brightnessObserver);
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        boolean isHandled = false;
        if (super.handleBroadcast(context, intent, iconView)) {
            isHandled = true;
        } else {
            String action = intent.getAction();
            if (BRIGHTNESS_ACTION.equals(action)) {
                iconView.reloadIcon();
                isHandled = true;
            }
        }
        return isHandled;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        super.loadIcon(iconView, item, context, handler);
        Bitmap bitmap = null;
        if (null != item && item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            // Mode values map to icons as 1 min, 2 middle, 3 max, 0 plain and -1 automatic. Any
            // other value leaves bitmap null, and the item's icon is then set to null.
            if (null != shortcutInfo.intent && !shortcutInfo.iconFixed) {
                int brightnessMode = SystemToggler.getBrightnessMode(context);
                if (brightnessMode == 1) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_brightness_dock_min");
                } else if (brightnessMode == -1) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_brightness_dock_automatic");
                } else if (brightnessMode == 2) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_brightness_dock_middle");
                } else if (brightnessMode == 3) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_brightness_dock_max");
                } else if (brightnessMode == 0) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_brightness_dock");
                }
                shortcutInfo.icon = bitmap;
            }
        }
        return bitmap;
    }

}
