/*
 * Picks an icon plugin for a launcher item from its item type and from whether the current theme
 * supplies an icon for the item's intent. ThemeIconUtils.toIconView reaches this class through the
 * factory held by FactoryHolder.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.plugin.impl.AsyncIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.plugin.impl.DefaultIconView;
import com.nd.hilauncherdev.launcher.view.icon.plugin.impl.HintCountPlugin;
import com.nd.hilauncherdev.launcher.view.icon.plugin.impl.ThemeHintPlugin;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

public class IconViewFactory {

	
	/**
	 * 只处理ShortcutInfo，其它类型返回null
	 */
	 public BaseIconPlugin createIconView(Object info) {
		 if (info == null || !(info instanceof ShortcutInfo)) return null;
		 ShortcutInfo itemInfo = (ShortcutInfo) info;
		 // Type 0 uses the theme icon name: a null or empty name gives AsyncIconPlugin, and any
		 // other name gives a HintCountPlugin that carries it.
		 if (itemInfo.itemType == 0) {
	         String themeName = ThemeManager.getInstance().getThemeIconName(itemInfo.intent);
	         return StringUtils.isEmpty((CharSequence) themeName) 
	        		 ? new AsyncIconPlugin() : 
	        		 new HintCountPlugin(themeName);
		 } else if (1 == itemInfo.itemType) {
			// Type 1 checks the theme icon by the intent's URI key rather than by name, and falls
			// back to DefaultIconView when none is found.
			if (ThemeIconUtils.isThemeIconAvailable(itemInfo)) {
				String themeName = ThemeManager.getInstance().getThemeIconName(itemInfo.intent);
				return new ThemeHintPlugin(themeName);
			} else {
				return new DefaultIconView();
			}
		 }
		 // Every other item type gets null, so callers must cope with no plugin.
		 return null;
	 }



}
