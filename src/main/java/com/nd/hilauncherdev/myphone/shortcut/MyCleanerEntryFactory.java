/*
 * Builds the cleaner shortcut entry through MyPhoneShortcuts.createMyCleanerEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class MyCleanerEntryFactory implements EntryFactory {
	@Override
	public ShortcutInfo createEntry(Context context) {
		return MyPhoneShortcuts.createMyCleanerEntry(context);
	}
}
