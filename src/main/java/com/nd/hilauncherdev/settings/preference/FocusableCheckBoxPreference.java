/*
 * Settings checkbox preference that, each time its row view is bound, sets the row background to
 * one of two drawables chosen by its pressed flag.
 */
package com.nd.hilauncherdev.settings.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

import com.wallpaper.locker.app.R;

public class FocusableCheckBoxPreference extends CheckBoxPreference {
	
	private boolean pressed = false;

	public FocusableCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusableCheckBoxPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
 
	/**
	 * The background is set after the superclass binds the view, so it replaces whatever
	 * background the bound row already had.
	 */
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		if(pressed){
			view.setBackgroundResource(R.drawable.myphone_tv_press_blue);
		}else{
			view.setBackgroundResource(R.drawable.myphone_click_item_blue);
		}
	}

}
