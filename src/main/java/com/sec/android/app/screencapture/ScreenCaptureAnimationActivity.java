/*
 * Shows a saved screenshot at full size, animates it away and posts a notification for it.
 * onCreate reads the file path from the imgPath extra set by notifyAndOpen and decodes it. When
 * the intent, path or decoded bitmap is missing, it finishes at once with no animation and no
 * notification. The notification opens ScreenCaptureCloseNotificationActivity with the same path.
 */
package com.sec.android.app.screencapture;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

public class ScreenCaptureAnimationActivity extends Activity {

	private ImageView screenshotView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screencapture_animation_activity);
		screenshotView = (ImageView) findViewById(R.id.screencapture_image);
		Intent intent = getIntent();
		if(intent == null){
			finish();
			return;
		}
		String imgPath = (String) intent.getExtra("imgPath");
		if(imgPath == null || "".equals(imgPath)){
			finish();
			return;
		}
		Bitmap screenBitmap = BitmapFactory.decodeFile(imgPath);
		if(screenBitmap == null){
			finish();
			return;
		}
		BitmapDrawable bd = new BitmapDrawable(screenBitmap);
		screenshotView.setBackgroundDrawable(bd);
		startAnimation();
		showNotification(imgPath);
	}

	private void startAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		// Over the first 300 ms the image shrinks to 80% about its bottom-right corner, with
		// fill-after set so this scale asks to hold its end state.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setFillEnabled(true);
		scaleAnimation.setFillAfter(true);
		ScaleAnimation animationDown0 = new ScaleAnimation(0.8f, 0f, 0.8f, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animationDown0.setDuration(300);
		animationDown0.setStartOffset(700);
		// Starting at 700 ms and lasting 300 ms, this moves the image left and up by a fifth of
		// the screen while animationDown0 scales it to zero about its top-left; on a 1080 px wide
		// screen that is 216 px to the left.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, - ScreenUtil.getScreenWidth(this)*0.2f, 0, - ScreenUtil.getScreenHeight(this)*0.2f);
		translateAnimation.setDuration(300);
		translateAnimation.setStartOffset(700);
		// Attached to the translation, which ends together with animationDown0 at 1000 ms, the
		// last moment of the set.
		translateAnimation.setAnimationListener(new SearchTextWatcher2(this));
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(animationDown0);
		screenshotView.startAnimation(animationSet);
	}

	private void showNotification(String imgPath){
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(this, ScreenCaptureCloseNotificationActivity.class);
		notificationIntent.putExtra("imgPath", imgPath);
		// FLAG_IMMUTABLE is required for PendingIntents from API 31 onward.
		PendingIntent pi = PendingIntent.getActivity(this,0,notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		// setLatestEventInfo is gone since API 23: the builder sets the same icon, ticker, time and texts
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.logo_mini)
				.setTicker(getResources().getString(R.string.menu_sec_one_key_screenshot_tip_success)).setWhen(System.currentTimeMillis())
				.setContentTitle(getResources().getString(R.string.menu_sec_one_key_screenshot_tip_success_notification_title))
				.setContentText(getResources().getString(R.string.menu_sec_one_key_screenshot_tip_success_notification_summary))
				.setContentIntent(pi).build();
		// Posting with a fixed id replaces the previous screenshot notification rather than
		// stacking a new one.
		notificationManager.notify(91, notification);
	}
}
