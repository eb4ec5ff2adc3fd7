/*
 * Builds the privacy zone entry through MyPhoneShortcuts.createPrivacyZoneEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class PrivacyZoneEntryFactory implements EntryFactory {

	@Override
	public ShortcutInfo createEntry(Context context) {
		return MyPhoneShortcuts.createPrivacyZoneEntry(context);
	}

}
