/*
 * Advances the activity's gallery one page on tap; scrollToNext ignores the call on the last page.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final LocalManagerDetailActivity activity;

	NextClickListener(LocalManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.gallery.scrollToNext();
	}
}
