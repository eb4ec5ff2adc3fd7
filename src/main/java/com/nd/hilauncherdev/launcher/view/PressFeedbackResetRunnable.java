/*
 * Runnable posted after a release: it clears the handler's scaling flag and redraws the view at
 * normal size.
 */
package com.nd.hilauncherdev.launcher.view;

import android.view.View;

class PressFeedbackResetRunnable implements Runnable{
	final IconTouchHandler owner;
	
	private final View target;
	
	PressFeedbackResetRunnable(IconTouchHandler owner,
			View target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
		owner.scaling = false;
		target.invalidate();
	}

}
