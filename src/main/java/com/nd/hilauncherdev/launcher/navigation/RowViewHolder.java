package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a result row's child views; item holds the bound SearchItem so async icon callbacks can
 * detect rebinding.
 */
class RowViewHolder {
	Object item;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	
	View leftDivider;
	View rightDivider;
	
	ImageView dividerImage;
	ImageView leftImage;
	ImageView rightImage;
}
