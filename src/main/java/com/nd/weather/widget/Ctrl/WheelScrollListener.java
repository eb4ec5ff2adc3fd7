/*
 * Scroll callback shared by TimeSelectPopup's four wheels that moves the start wheels back
 * whenever they go past the end wheels.
 */
package com.nd.weather.widget.Ctrl;

import com.nd.weather.widget.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.f;

final class WheelScrollListener implements f {
	final TimeSelectPopup popup;

	WheelScrollListener(TimeSelectPopup popup) {
		this.popup = popup;
	}

	// Keeps the start time from going past the end time.
	@Override
	public final void c(WheelView wheel) {
		int end_hour = this.popup.endHourWheel.d();
		int id = wheel.getId();
		// Hour check: if the start hour wheel's d() is 22 and the end's is 18, a(18, true) moves
		// the start wheel to 18.
		if ((id == R.id.time_select_ww_start_hour || id == R.id.time_select_ww_end_hour)
				&& this.popup.startHourWheel.d() > end_hour) {
			this.popup.startHourWheel.a(end_hour, true);
		}
		// Minutes are compared only when both hours match, so a start of 45 against an end of 30
		// is moved to 30.
		if ((id == R.id.time_select_ww_start_minute || id == R.id.time_select_ww_end_minute)
				&& end_hour == this.popup.startHourWheel.d()) {
			int end_minute = this.popup.endMinuteWheel.d();
			if (this.popup.startMinuteWheel.d() > end_minute)
				this.popup.startMinuteWheel.a(end_minute, true);
		}
	}
}
