/*
 * Handles a pick in the drawer slide effect dialog. The row position is mapped through
 * slideEffectValues to the stored effect code, and the same position picks the label from
 * slideEffectNames.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class DrawerSlideEffectItemListener implements AdapterView.OnItemClickListener {
	final DrawerSettingsActivity activity;
	private final int[] slideEffectValues;

	DrawerSlideEffectItemListener(DrawerSettingsActivity dsa, int[] effectValues) {
		this.activity = dsa;
		this.slideEffectValues = effectValues;

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Both arrays must be aligned with the list rows; for example, row 1 stores
		// slideEffectValues[1] and shows slideEffectNames[1].
		LauncherSettings.getInstance2().setDrawerSlideEffect(slideEffectValues[position]);
		activity.slideEffectPreference.setSummary(activity.slideEffectNames[position]);
		activity.dialog.dismiss();
	}
}
