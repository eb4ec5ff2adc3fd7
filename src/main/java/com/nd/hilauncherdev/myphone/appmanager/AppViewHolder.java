package com.nd.hilauncherdev.myphone.appmanager;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the widgets of one app list row: checkbox, name, date, size and icon views.
 */
class AppViewHolder {
	
	public CheckBox checkBox;
	public TextView nameView;
	public TextView dateView;
	public TextView sizeView;
	public ImageView iconView;
}
