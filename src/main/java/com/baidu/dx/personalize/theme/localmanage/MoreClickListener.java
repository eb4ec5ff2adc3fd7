/*
 * Opens the theme shop on tap, but only when the gallery's current page holds an item of type 0;
 * other pages ignore the click.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final LocalManagerDetailActivity activity;

	MoreClickListener(LocalManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int i = this.activity.gallery.getCurrentPage();
		if (this.activity.getItemType(i) == 0)
			this.activity.openThemeShop();
	}
}
