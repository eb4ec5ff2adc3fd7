package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

/**
 * Records the flashlight state from toggle broadcasts and turns the light off on SCREEN_OFF. Every
 * broadcast with an action ends in a refresh.
 */
class ActivityToggleReceiver extends SystemSwitchToggleReceiver{
	final SystemSwitchActivity activity;
	ActivityToggleReceiver(SystemSwitchActivity Activity) {
		activity = Activity;
	}

	@Override
	protected void handleBroadcast(Context paramContext, Intent paramIntent) {
		// Intents without an action are dropped before anything is read.
		if (paramIntent == null || paramIntent.getAction() == null) {
			return;
		}
		
		if (paramIntent.getAction().equals(SystemToggler.systemToggleAction)) {
			SystemToggler.flashLightSuppressed = paramIntent.getBooleanExtra("flashToggle", false);
		} else if (paramIntent.getAction().equals("android.intent.action.SCREEN_OFF")) {
			if (SystemToggler.flashLightSuppressed) {
				SystemToggler.toggleFlashLight(activity, false);
			}
		}
		
        activity.refreshSwitches();
	}
}
