/*
 * Gives icons a press feedback: the view is drawn shrunk to 90% while pressed. handleTouch sets
 * the scaling flag and invalidates the view. The view's draw code calls applyScale, which scales
 * the canvas once and clears the flag. The static inProgress and enabled flags are shared by every
 * instance, so only one press starts feedback at a time.
 */
package com.nd.hilauncherdev.launcher.view;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.config.DockbarManager;

public class IconTouchHandler {
	/**
	 * Shared by all handlers; set on down and cleared on up.
	 */
	public static boolean inProgress = false;
	public static boolean enabled = true;
	public boolean scaling = false;
	private float scaleFactor = .90f;

	public void applyScale(Canvas canvas, float px, float py) {
		if (scaling) {
			// Cleared before scaling, so each invalidate gives exactly one scaled draw.
			scaling = false;
			canvas.scale(scaleFactor, scaleFactor, px, py);
		}
	}

	public void handleTouch(View v, MotionEvent evt) {
		// Dockbar items get no press feedback.
		if (DockbarManager.getInstance().isDockbarItem(v)) {
			return;
		}
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (enabled && !inProgress) {
				inProgress = true;
				scaling = true;
				v.invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (enabled) {
				scaling = false;
				v.invalidate();
			} else {
				// When disabled, the release still shows one shrunk frame, and a posted runnable
				// then redraws the view at normal size.
				scaling = true;
				v.invalidate();
				v.post(new PressFeedbackResetRunnable(this, v));
			}
			inProgress = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			scaling = false;
			v.invalidate();
			break;
		}
	}
}
