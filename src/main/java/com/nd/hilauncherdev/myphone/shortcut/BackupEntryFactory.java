/*
 * Builds the backup shortcut entry by delegating to MyPhoneShortcuts.createBackupEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class BackupEntryFactory implements EntryFactory {

	@Override
	public ShortcutInfo createEntry(Context context) {
		return MyPhoneShortcuts.createBackupEntry(context);
	}
}
