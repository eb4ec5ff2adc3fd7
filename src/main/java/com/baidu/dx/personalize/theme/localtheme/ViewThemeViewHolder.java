/*
 * Holds the child views of one grid cell for the manager view's adapter, stored as the cell's tag
 * so recycled cells skip view lookups.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder，用于缓存控件
 * 
 */
class ViewThemeViewHolder {

	ImageView thumbBg;
	ImageView thumb;
	ImageView usingMark;
	ImageView upgradeMark;
	ImageView seriesMask;
	TextView nameText;
	final LocalThemeManagerView  view;

	ViewThemeViewHolder(LocalThemeManagerView localthememanagertwo) {
		view = localthememanagertwo;
	}
}
