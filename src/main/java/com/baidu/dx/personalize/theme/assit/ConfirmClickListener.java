/*
 * On confirm, opens the live wallpaper setting guide through the owning activity's context and
 * then closes that activity.
 */
package com.baidu.dx.personalize.theme.assit;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final RecommendLivewallpaperActivity activity;
	
	ConfirmClickListener(RecommendLivewallpaperActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		LiveWallpaperUtils.startWallpaperGuide(activity.context);
		activity.finish();
	}

}
