/*
 * Runs on the UI handler once the splash data is ready. It loads the cached image file into the
 * splash view's background, attaches a touch listener that opens the item's link, and plays the
 * loading animation for the item's display time.
 */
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

	ApplyBackgroundTask(ThemeShopMainActivity activity, String imagePath,
			View targetView, WidgetInfo entry) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.targetView = targetView;
		this.entry = entry;
	}

	@Override
	public void run() {
		Drawable drawable = ThemeShopUtils
				.loadDrawable(imagePath);
		this.targetView.setBackgroundDrawable(drawable);
		this.targetView.setOnTouchListener(new ThemeTouchListener(this,
				entry, targetView));
		Animation animation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(),
				R.anim.themeshop_loading);
		// The item's long duration is cast to int, so the animation lasts as long as the delay
		// before the activity posts DownloadWaitTask.
		animation.setDuration((int) entry.durationMillis);
		this.targetView.startAnimation(animation);
	}
}
