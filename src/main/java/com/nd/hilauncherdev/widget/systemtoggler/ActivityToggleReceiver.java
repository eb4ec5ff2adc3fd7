/*
 * Activity-side receiver. It records the flashlight state sent with the toggle action and turns
 * the flashlight off on screen-off if it is on. It rebuilds the activity's switch grid after any
 * broadcast with a non-null action.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class ActivityToggleReceiver extends SystemSwitchToggleReceiver{
	final SystemSwitchActivity activity;
	ActivityToggleReceiver(SystemSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleBroadcast(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		
		if (intent.getAction().equals(SystemToggler.systemToggleAction)) {
			// A missing "flashToggle" extra counts as off.
			SystemToggler.flashLightOn = intent.getBooleanExtra("flashToggle", false);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			if (SystemToggler.flashLightOn) {
				SystemToggler.toggleFlashLight(activity, false);
			}
		}
		
        // This runs for every action that reaches this point, not only the two checked above.
        activity.refreshSwitches();
	}
}
