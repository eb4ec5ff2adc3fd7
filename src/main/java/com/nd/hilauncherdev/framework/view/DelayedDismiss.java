/*
 * OverlayPopup posts this runnable when it closes; when it runs, it removes the popup from
 * LauncherState's key handlers.
 */
package com.nd.hilauncherdev.framework.view;

import com.nd.hilauncherdev.datamodel.LauncherState;

class DelayedDismiss implements Runnable {
	final OverlayPopup owner;


    DelayedDismiss(OverlayPopup owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		LauncherState.getInstance().unregisterKeyHandler(owner);
	}
}
