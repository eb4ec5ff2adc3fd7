package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

/**
 * Mirrors ActivityToggleReceiver, except that it uses the widget's context and rebuilds the widget
 * view directly.
 */
class WidgetToggleReceiver extends SystemSwitchToggleReceiver{
	final SystemSwitchWidget widget;
	WidgetToggleReceiver(SystemSwitchWidget Widget) {
		widget = Widget;
	}

	@Override
	protected void handleBroadcast(Context paramContext, Intent paramIntent) {
		if (paramIntent == null || paramIntent.getAction() == null) {
			return;
		}
		if (paramIntent.getAction().equals(SystemToggler.systemToggleAction)) {
			SystemToggler.flashLightSuppressed = paramIntent.getBooleanExtra("flashToggle", false);
		} else if (paramIntent.getAction().equals("android.intent.action.SCREEN_OFF")) {
			if (SystemToggler.flashLightSuppressed) {
				SystemToggler.toggleFlashLight(widget.getContext(), false);
			}
		}
		widget.switchWidgetView.rebuild();
	}
}
