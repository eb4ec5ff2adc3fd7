/*
 * Widget-side receiver. It records the flashlight state sent with the toggle action and turns the
 * flashlight off on screen-off if it is on, using the widget's context. It rebuilds the widget's
 * switch view after any broadcast with a non-null action.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class WidgetToggleReceiver extends SystemSwitchToggleReceiver{
	final SystemSwitchWidget widget;
	WidgetToggleReceiver(SystemSwitchWidget widget) {
		this.widget = widget;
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
				SystemToggler.toggleFlashLight(widget.getContext(), false);
			}
		}
		// This runs for every action that reaches this point, not only the two checked above.
		widget.switchWidgetView.rebuild();
	}
}
