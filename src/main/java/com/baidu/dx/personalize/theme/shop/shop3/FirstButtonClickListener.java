/*
 * Click listener that forwards every click to the activity's shared clickListener with wxShareImg
 * as the view, so it reacts as if that image were tapped.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final ThemeShopV2ThemeDetailMostActivity activity;
    FirstButtonClickListener(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

	@Override
	public void onClick(View v) {
		activity.clickListener.onClick(activity.wxShareImg);
	}
}
