/*
 * Closes the owning OverlayPopup on any click; OverlayPopup attaches it to the backdrop when
 * tap-to-dismiss is on.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final OverlayPopup owner;


    DismissOnClickListener(OverlayPopup owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
