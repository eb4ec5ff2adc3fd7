/*
 * Builds the theme shop shortcut entry through MyPhoneShortcuts.createThemeShopEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class ThemeShopEntryFactory implements EntryFactory {
	@Override
	public ShortcutInfo createEntry(Context context) {
		return MyPhoneShortcuts.createThemeShopEntry(context);
	}
}
