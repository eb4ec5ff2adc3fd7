package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

/** 把主题中读到的图片设到widget上; 主题与应用中都没有的图片保持原样 */
class ThemeDrawableApplier implements Runnable {

	final ThemeDrawableLoader loader;
	private final Drawable logo;
	private final Drawable charge;
	private final Drawable lott;
	private final Drawable searchBg;

	ThemeDrawableApplier(ThemeDrawableLoader loader, Drawable logo, Drawable charge, Drawable lott, Drawable searchBg) {
		this.loader = loader;
		this.logo = logo;
		this.charge = charge;
		this.lott = lott;
		this.searchBg = searchBg;
	}

	@Override
	public void run() {
		TaobaoWidget widget = loader.widget;
		// A null image means neither the theme nor the app had it, so the view keeps the image
		// from the layout.
		if (logo != null) {
			widget.logoView.setImageDrawable(logo);
		}
		if (charge != null) {
			widget.chargeView.setImageDrawable(charge);
		}
		if (lott != null) {
			widget.lottView.setImageDrawable(lott);
		}
		if (searchBg != null) {
			// The search background goes on the function layout behind the two function images.
			widget.functionLayout.setBackgroundDrawable(searchBg);
		}
	}
}
