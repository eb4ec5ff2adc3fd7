/*
 * Forwards every tap to the activity's onDataCleared, which in the theme screens starts the
 * wallpaper guide for the current page's package.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
	final LocalManagerDetailActivity activity;

	DetailActionClickListener(LocalManagerDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view){
		this.activity.onDataCleared();
	}
}
