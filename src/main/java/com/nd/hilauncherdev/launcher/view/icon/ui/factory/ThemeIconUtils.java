/*
 * Static helpers that narrow an object to ShortcutInfo, test whether the current theme has an icon
 * for an item, and pass icon creation to the factory held in FactoryHolder.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

public class ThemeIconUtils {

	public static ShortcutInfo toItemInfo(Object info) {
        ShortcutInfo itemInfo = null;
        if (info == null) return null;
        if (info instanceof ShortcutInfo) {
            itemInfo = (ShortcutInfo) info;
        }
        return itemInfo;
	}
	
	public static boolean hasThemeIcon(ShortcutInfo itemInfo) {
        if (itemInfo == null) return false;
        String themeName = ThemeManager.getInstance().getThemeIconName(itemInfo.intent);
        // Only a null name counts as no theme icon here, whereas IconViewFactory also treats an
        // empty name that way.
        return (themeName == null) ? false : true;
	}
	
	public static boolean isThemeIconAvailable(ShortcutInfo itemInfo) {
        if (itemInfo == null || itemInfo.intent == null)
            return false;
        boolean isShowThemeBg = false;
        // Only item type 1 is looked up, keyed by the intent's URI form with flags 0, so every
        // other type returns false.
        if (itemInfo.itemType == 1) {
            final String intentKey = itemInfo.intent.toUri(0);
            isShowThemeBg = (ThemeManager.getThemeIcon(intentKey) != null);
        }
        
        return isShowThemeBg;
	}

	public static BaseIconPlugin toIconView(Object info) {
        return FactoryHolder.getInstance().getFactory().createIconView(info);
	}
	
}
