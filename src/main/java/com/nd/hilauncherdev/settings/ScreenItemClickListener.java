/*
 * Handles a pick in the screen effect dialog. The row position is mapped through effectValues to
 * the stored screen effect, and effectNames at the same position becomes the summary.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class ScreenItemClickListener implements AdapterView.OnItemClickListener {
	final ScreenSettingsActivity activity;
	private final int[] effectValues;
	ScreenItemClickListener(ScreenSettingsActivity main, int[] theEffectValues) {
		this.activity = main;
		this.effectValues = theEffectValues;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Both arrays must be aligned with the list rows; row 2, for example, stores
		// effectValues[2].
		LauncherSettings.getInstance2().setScreenEffects(effectValues[position]);
		activity.effectsPreference.setSummary(activity.effectNames[position]);
		activity.optionsDialog.dismiss();
	}
}
