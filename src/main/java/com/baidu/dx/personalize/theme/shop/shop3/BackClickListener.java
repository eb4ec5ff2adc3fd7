/*
 * Click listener that finishes whichever activity it was given, whatever view was clicked.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final android.app.Activity activity;
    BackClickListener(android.app.Activity mostActivity) {
        this.activity = mostActivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
