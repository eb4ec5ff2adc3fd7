/*
 * Click handler for the single confirm button. It closes the owning OverlayPopup first, then
 * passes the click on to the caller's listener.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	private final View.OnClickListener clickListener;
	final OverlayPopup owner;


    ConfirmClickListener(OverlayPopup owner, View.OnClickListener clickListener) {
        this.owner = owner;
        this.clickListener = clickListener;
    }

	@Override
	public void onClick(View v) {
		owner.dismiss();
		clickListener.onClick(v);
	}
}
