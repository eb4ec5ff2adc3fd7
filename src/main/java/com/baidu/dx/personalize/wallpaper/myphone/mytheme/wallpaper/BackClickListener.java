/*
 * Click handler for a back control: any click calls finish on the WallPaperListActivity it was
 * built with, closing that screen.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final WallPaperListActivity activity;

	BackClickListener(WallPaperListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
