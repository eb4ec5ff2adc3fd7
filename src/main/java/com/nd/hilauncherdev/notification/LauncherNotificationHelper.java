package com.nd.hilauncherdev.notification;

import android.view.View;
import android.view.ViewGroup;

import com.wallpaper.locker.app.R;

/**
 * 桌面图标上的通知提示视图：点击图标后去掉它的通知提示
 */
public final class LauncherNotificationHelper {

	private LauncherNotificationHelper() {
	}

	/**
	 * The notification view of an icon is kept as the icon's tag R.id.launcher_notification_view.
	 * It is taken off its parent and the tag cleared; an icon without one is left as it is.
	 */
	public static void removeNotificationView(View view) {
		if (view == null) {
			return;
		}
		Object tag = view.getTag(R.id.launcher_notification_view);
		if (tag instanceof View) {
			View notificationView = (View) tag;
			if (notificationView.getParent() instanceof ViewGroup) {
				((ViewGroup) notificationView.getParent()).removeView(notificationView);
			}
			view.setTag(R.id.launcher_notification_view, null);
		}
	}
}
