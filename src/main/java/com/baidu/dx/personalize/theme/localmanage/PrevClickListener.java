/*
 * Moves the activity's gallery back one page on tap; scrollToPrevious ignores the call on the
 * first page.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
	final LocalManagerDetailActivity activity;

	PrevClickListener(LocalManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.gallery.scrollToPrevious();
	}
}
