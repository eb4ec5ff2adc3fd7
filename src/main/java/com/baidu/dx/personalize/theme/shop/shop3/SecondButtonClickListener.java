/*
 * Click listener that forwards every click to the activity's shared clickListener with
 * twoCodeShareImg as the view, so it acts as a tap on that image.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final ThemeShopV2ThemeDetailMostActivity activity;
    SecondButtonClickListener(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

	@Override
	public void onClick(View v) {
		activity.clickListener.onClick(activity.twoCodeShareImg);
	}
}
