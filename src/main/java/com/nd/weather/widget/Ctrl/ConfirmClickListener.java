/*
 * Shared click handler for the time popup's OK and Cancel buttons: it copies the four wheels' d()
 * values into the popup's int fields, dismisses the popup, then passes the same clicked view on to
 * the caller's listener, if one is set.
 */
package com.nd.weather.widget.Ctrl;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final TimeSelectPopup popup;

	ConfirmClickListener(TimeSelectPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		this.popup.startHour = this.popup.startHourWheel.d();
		this.popup.startMinute = this.popup.startMinuteWheel.d();
		this.popup.endHour = this.popup.endHourWheel.d();
		this.popup.endMinute = this.popup.endMinuteWheel.d();
		this.popup.dismiss();
		if (this.popup.userClickListener != null)
			this.popup.userClickListener.onClick(v);
	}
}
