/*
 * Picks the icon plugin that loads and refreshes each launcher item's icon. For a ShortcutInfo,
 * itemType is checked first, then the installed-package, preset and web app checks. A CellFinder
 * gets the folder handler. Null, other objects and unmatched shortcuts fall back to
 * IconViewFactory's default. BrightnessIconHandler, BadgeIconHandler and AppIconPlugin are built
 * fresh on each call; the rest come from getInstance.
 */
package com.nd.hilauncherdev.app.icon;

import android.content.Context;

import com.nd.hilauncherdev.app.PresetAppComponents;
import com.nd.hilauncherdev.app.dockstatus.ActionIconHandler;
import com.nd.hilauncherdev.app.dockstatus.BadgeIconHandler;
import com.nd.hilauncherdev.app.dockstatus.BluetoothIconHandler;
import com.nd.hilauncherdev.app.dockstatus.BrightnessIconHandler;
import com.nd.hilauncherdev.app.dockstatus.BatteryIcon;
import com.nd.hilauncherdev.app.dockstatus.ComponentIconHandler;
import com.nd.hilauncherdev.app.dockstatus.DataConnectionIcon;
import com.nd.hilauncherdev.app.dockstatus.GpsToggleIcon;
import com.nd.hilauncherdev.app.dockstatus.LiveFolderIconHandler;
import com.nd.hilauncherdev.app.dockstatus.PackageAddedIcon;
import com.nd.hilauncherdev.app.dockstatus.RedrawIconHandler;
import com.nd.hilauncherdev.app.dockstatus.RingerModeIcon;
import com.nd.hilauncherdev.app.dockstatus.SilenceModeIcon;
import com.nd.hilauncherdev.app.dockstatus.AppStateIcon;
import com.nd.hilauncherdev.app.dockstatus.VibrationModeIcon;
import com.nd.hilauncherdev.app.dockstatus.WifiToggleIcon;
import com.nd.hilauncherdev.app.dockstatus.WebAppIcon;
import com.nd.hilauncherdev.app.dockstatus.TrayExpandIconHandler;
import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.plugin.impl.AppIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.IconViewFactory;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

public class IconFactory extends IconViewFactory {

    @Override
    public BaseIconPlugin createIconView(Object item) {
        // The application context is used, not one tied to the item, for the installed-package
        // check below.
        Context context = LauncherApp.getContext();
        if (null != item) {
            // 应用
            if (item instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                // Type 2015: the checks run in order and the first match wins, so an item passing
                // two predicates gets the earlier handler.
                if (2015 == shortcutInfo.itemType) {
                    // 铃声模式
                    if (IconBitmapLoader.isRingModeAction(shortcutInfo)) {
                        return RingerModeIcon.getInstance();
                    }

                    // 静音模式
                    if (IconBitmapLoader.isSilenceModeAction(shortcutInfo)) {
                        return SilenceModeIcon.getInstance();
                    }

                    // 震动模式
                    if (IconBitmapLoader.isVibrationModeAction(shortcutInfo)) {
                        return VibrationModeIcon.getInstance();
                    }
                    // 蓝牙模式
                    if (IconBitmapLoader.isBluetoothAction(shortcutInfo)) {
                        return BluetoothIconHandler.getInstance();
                    }
                    // 亮度模式
                    if (IconBitmapLoader.isBrightnessAction(shortcutInfo)) {
                        // A separate BrightnessIconHandler for each item, because each one keeps
                        // its own view and settings observers.
                        return BrightnessIconHandler.create();
                    }
                    // gps模式
                    if (IconBitmapLoader.isGpsAction(shortcutInfo)) {
                        return GpsToggleIcon.getInstance();
                    }
                    // wifi模式
                    if (IconBitmapLoader.isWifiModeAction(shortcutInfo)) {
                        return WifiToggleIcon.getInstance();
                    }

                    if (IconBitmapLoader.isDataConnectionAction(shortcutInfo)) {
                        return DataConnectionIcon.getInstance();
                    }
                    
                    // 刷新新闻
                    if (IconBitmapLoader.isDailyFreshNews(shortcutInfo)) {
                        return RedrawIconHandler.getInstance();
                    }

                    if (IconBitmapLoader.isSpecialItem(shortcutInfo)) {
                        return AppStateIcon.getInstance();
                    }
                    
                    if (IconBitmapLoader.isAppStore(shortcutInfo)) {
                        // Created fresh for each app-store item rather than shared.
                        return new BadgeIconHandler();
                    }
                    
                    // Fallback for type 2015 when no toggle, news, special or store check matched;
                    // its icon arrives asynchronously.
                    return ActionIconHandler.getInstance();
                }
                
                // Type 2012: the battery entry gets BatteryIcon, and any other item of this type
                // gets the component-name loader.
                if (2012 == shortcutInfo.itemType) {
                	if (MyPhoneShortcuts.isBatteryEntry(shortcutInfo)) {
                		return BatteryIcon.getInstance();
                	}
                	return ComponentIconHandler.getInstance();
                }
                
                // 展开托盘条目
                if (2026 == shortcutInfo.itemType) {
                    // Checked before the package check, so tray items do not reach
                    // PackageAddedIcon.
                    return TrayExpandIconHandler.getInstance();
                }
                
                // Order matters from here: an item that passes isPackageInstalled takes
                // PackageAddedIcon even if it is also preset or a web app.
                if (IconBitmapLoader.isPackageInstalled(context, shortcutInfo)) {
                    return PackageAddedIcon.getInstance();
                }

                if (PresetAppComponents.getInstance().isPresetItem(shortcutInfo)) {
                    return new AppIconPlugin();
                }
                
                // 网页应用
                if (2034 == shortcutInfo.itemType) {
                    // Web apps are recognised either by type 2034 or by a DrawerItem whose
                    // isWebApp is true; both get the same handler.
                    return WebAppIcon.getInstance();
                }
            	else if (shortcutInfo instanceof DrawerItem && ((DrawerItem) shortcutInfo).isWebApp()) {
            		return WebAppIcon.getInstance();
            	}
            }
            // 文件夹
            else if (item instanceof CellFinder) {
                return LiveFolderIconHandler.getInstance();
            }
        }
        // Reached by null, by objects that are neither ShortcutInfo nor CellFinder, and by
        // shortcuts that no rule matched.
        return super.createIconView(item);
    }
}
