/*
 * Lets the user pick a start and an end time of day on four wheels, with the hour wheels built on
 * a max value of 23 and the minute wheels on 59. When either button is pressed,
 * ConfirmClickListener copies the wheel values into the startHour to endMinute fields. The getters
 * return those fields, so they hold the last values from setStartTime, setEndTime or a button
 * press, not the live wheel positions. WheelScrollListener, shared by all four wheels, pulls the
 * start wheels back when they pass the end wheels. The caller's listener only runs after that copy
 * and the dismiss.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.weather.widget.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.e;
import thirdParty.WheelView.f;

public final class TimeSelectPopup extends PopupWindow {

	private View contentView = null;
	private Context mContext;
	/**
	 * The wheels and the four int fields are package-private so the two listener classes can read
	 * and write them directly.
	 */
	WheelView startHourWheel;
	WheelView startMinuteWheel;
	WheelView endHourWheel;
	WheelView endMinuteWheel;
	/**
	 * Field initializers run before the constructor body, so both listeners exist by the time the
	 * buttons and wheels are wired up there.
	 */
	View.OnClickListener clickListener = new ConfirmClickListener(this);
	f wheelScrollListener = new WheelScrollListener(this);
	View.OnClickListener userClickListener;
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;

	public TimeSelectPopup(Context context) {
		this(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.weather_time_select_pop, null, false));
	}

	private TimeSelectPopup(View contentView) {
		super(contentView, -1, -2, false);
		this.contentView = contentView;
		mContext = this.contentView.getContext();
		setFocusable(true);
		startHourWheel = (WheelView) this.contentView.findViewById(R.id.time_select_ww_start_hour);
		startMinuteWheel = (WheelView) this.contentView.findViewById(R.id.time_select_ww_start_minute);
		endHourWheel = (WheelView) this.contentView.findViewById(R.id.time_select_ww_end_hour);
		endMinuteWheel = (WheelView) this.contentView.findViewById(R.id.time_select_ww_end_minute);
		contentView.findViewById(R.id.pop_select_btn_ok).setOnClickListener(clickListener);
		contentView.findViewById(R.id.pop_select_btn_cancel).setOnClickListener(clickListener);
		setupHourWheel(startHourWheel);
		setupMinuteWheel(startMinuteWheel);
		setupHourWheel(endHourWheel);
		setupMinuteWheel(endMinuteWheel);
	}

	/**
	 * Builds an e adapter on the given max value, attaches it, and registers the shared scroll
	 * listener; the flag is true for minute wheels and false for hour wheels.
	 */
	private e setupWheel(WheelView wheelView, int maxValue, boolean repeatMinValue) {
		e mNumericWheelAdapter = new e(mContext, maxValue, "");
		mNumericWheelAdapter.a();
		wheelView.a(mNumericWheelAdapter);
		wheelView.a(repeatMinValue);
		wheelView.a(3);
		wheelView.a(wheelScrollListener);
		wheelView.f();
		return mNumericWheelAdapter;
	}

	private void setupHourWheel(WheelView wheelView) {
		setupWheel(wheelView, 23, false);
	}

	private void setupMinuteWheel(WheelView wheelView) {
		setupWheel(wheelView, 59, true);
	}

	public final int getStartMinute() {
		return startMinute;
	}

	public final int getEndHour() {
		return endHour;
	}

	public final int getEndMinute() {
		return endMinute;
	}

	public final int getStartHour() {
		return startHour;
	}

	/**
	 * Sets the fields as well as the wheels, so the getters return these values even if no button
	 * is ever pressed.
	 */
	public final void setStartTime(int hour, int minute) {
		this.startHour = hour;
		this.startMinute = minute;
		this.startHourWheel.b(hour);
		this.startMinuteWheel.b(minute);
	}

	public final void setEndTime(int hour, int minute) {
		this.endHour = hour;
		this.endMinute = minute;
		this.endHourWheel.b(hour);
		this.endMinuteWheel.b(minute);
	}

	/**
	 * Only stores the listener. ConfirmClickListener calls it after the fields are filled and the
	 * popup is dismissed; with null, a click just dismisses.
	 */
	public final void setOnClickListener(View.OnClickListener listener) {
		this.userClickListener = listener;
	}
}
