package com.nd.android.pandahome2.manage.shop;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.online.model.item.WidgetInfo;
import com.wallpaper.locker.app.R;

class ApplyBackgroundTask implements Runnable {
	final ThemeShopMainActivity activity;
	private final WidgetInfo entry;
	private final String imagePath;
	private final View targetView;

	ApplyBackgroundTask(ThemeShopMainActivity activity0, String imagePath0,
			View targetView0, WidgetInfo entry0) {
		this.activity = activity0;
		this.imagePath = imagePath0;
		this.targetView = targetView0;
		this.entry = entry0;
	}

	@Override
	public void run() {
		Drawable localDrawable = ThemeShopUtils
				.loadDrawable(imagePath);
		this.targetView.setBackgroundDrawable(localDrawable);
		this.targetView.setOnTouchListener(new ThemeTouchListener(this,
				entry, targetView));
		Animation localAnimation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(),
				R.anim.themeshop_loading);
		localAnimation.setDuration((int) entry.durationMillis);
		this.targetView.startAnimation(localAnimation);
	}
}
