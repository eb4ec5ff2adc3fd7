/*
 * Shows a one-wheel picker popup built from a layout. Callers fill it with setItems, read or
 * preset the position with getSelectedIndex and setSelectedIndex, and register one listener that
 * both buttons share. Each wheel access checks for null, so if the layout lacks the wheel id these
 * calls do nothing and getSelectedIndex returns -1.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.weather.widget.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.c;

public final class SingleSelectPopup extends PopupWindow {

	private WheelView wheelView;
	private Context mContext;
	private View contentView = null;

	public SingleSelectPopup(Context context) {
		this(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.weather_single_select_pop, null, false));
	}

	private SingleSelectPopup(View contentView) {
		// -1 and -2 are the LayoutParams MATCH_PARENT width and WRAP_CONTENT height; the false
		// focus flag is replaced by setFocusable(true) below.
		super(contentView, -1, -2, false);
		this.contentView = contentView;
		mContext = this.contentView.getContext();
		setFocusable(true);
		wheelView = (WheelView) this.contentView.findViewById(R.id.single_select_ww_list);
	}

	public final void setItems(Object[] objects) {
		if (wheelView != null) {
			c mArrayWheelAdapter = new c(mContext, objects);
			mArrayWheelAdapter.a();
			wheelView.a(mArrayWheelAdapter);
			wheelView.a(5);
			wheelView.f();
		}
	}
	
	public final int getSelectedIndex() {
		if (wheelView != null) {
			return wheelView.d();
		}
		
		return -1;
	}
	
	public final void setSelectedIndex(int index) {
		if (wheelView != null) {
			wheelView.b(index);
		}
	}
	
	/**
	 * OK and Cancel get the same listener, so it must check the clicked view's id to tell which
	 * button fired; this call is not null-guarded like the wheel methods.
	 */
	public final void setOnClickListener(View.OnClickListener onClickListener) {
		contentView.findViewById(R.id.pop_select_btn_ok).setOnClickListener(onClickListener);
		contentView.findViewById(R.id.pop_select_btn_cancel).setOnClickListener(onClickListener);
	}
}
