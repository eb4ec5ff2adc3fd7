/*
 * Applies the size chosen in the owning dialog: it saves it to launcher settings, refreshes the
 * icon layout cache, shows it as the preference summary, broadcasts a refresh action and closes
 * the dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconLayoutCache;
import com.nd.hilauncherdev.settings.LauncherSettings;

class ConfirmClickListener implements View.OnClickListener {
	final TextSizeDialog owner;
	private final Preference preference;

	ConfirmClickListener(TextSizeDialog owner, Preference param) {
		this. owner = owner;
		preference = param;
	}

	@Override
	public void onClick(View v) {
		LauncherSettings.getInstance2().setAppNameSize(owner.currentSize);
		IconLayoutCache.getInstance().updateEntries();

		// Prefixing an empty string turns the int into summary text, e.g. size 24 shows as "24".
		preference.setSummary("" + owner.currentSize);

        Intent appNameSizeIntent = new Intent("nd.panda.action.internal.refresh.app.name");
        owner.context.sendBroadcast(appNameSizeIntent);

		owner.getDialog().dismiss();
	}

}
