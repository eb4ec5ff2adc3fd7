/*
 * Decides when the "new" mask shows on the launcher's own action shortcuts by storing, per intent
 * action, the time the mask was last cleared in the "settings" SharedPreferences. clearMask
 * records the current time and arms a wakeup alarm two days out. needsPrompt reports the mask for
 * the one-key phone-need button only once that interval has passed since the stored time.
 * NewMaskRefresher sets the stored times to zero, which makes the keys it touches count as expired
 * again. The single instance is created lazily under a static lock.
 */
package com.nd.hilauncherdev.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ItemDeleteHelper;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * New类型标记管理类.
 */
public class NewMaskManager {
	private static Object lock = new Object();
	private static NewMaskManager instance = null;

	private Handler handler = new Handler();
	private Runnable refreshTask = new NewMaskRefresher(this);
	/**
	 * Two days in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000, with the last factor long so
	 * the product is computed as a long.
	 */
	private long refreshInterval = 48 * 60 * 60 * 1000L;
	/**
	 * Bound to the application context's private "settings" preferences when the single instance
	 * is constructed.
	 */
	private SharedPreferences prefs = AppContextHolder.getContext()
			.getSharedPreferences("settings", Context.MODE_PRIVATE);

	private NewMaskManager() {
	}

	public static NewMaskManager getInstance() {
		// Creation happens inside the lock, so concurrent first calls get the same instance.
		synchronized (lock) {
			if (instance == null) {
				instance = new NewMaskManager();
			}
			return instance;
		}
	}

	/**
	 * 是否需要显示新元素提示标记
	 */
	public boolean needsPrompt(Context context, ItemInfo info) {
		return isOneKeyPhoneNeed(info)
				&& isExpired("com.daldato.dxhome.ONE_KEY_PHONE_NEED");
	}

	public boolean isExpired(String key) {
		long now = System.currentTimeMillis();
		// A key never cleared reads as 0, so now − 0 exceeds the interval and counts as expired;
		// after clearMask at time T it stays unexpired until T + 172,800,000 ms.
		return (now - getTimestamp(key)) >= refreshInterval;
	}

	/**
	 * 是否是一键需求按钮
	 */
	public boolean isOneKeyPhoneNeed(ItemInfo info) {
		// Both the launcher-action item type and the exact intent action must match; a null intent
		// yields false.
		if (info instanceof ShortcutInfo
				&& info.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION) {
			ShortcutInfo appInfo = (ShortcutInfo) info;
			if (appInfo.intent != null
					&& "com.daldato.dxhome.ONE_KEY_PHONE_NEED".equals(appInfo.intent
							.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是一键玩机按钮
	 */
	public boolean isOneKeyPhonePlay(ItemInfo info) {
		if (info instanceof ShortcutInfo
				&& info.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION) {
			ShortcutInfo appInfo = (ShortcutInfo) info;
			if (appInfo.intent != null
					&& "com.daldato.dxhome.ONE_KEY_PHONE_PLAY".equals(appInfo.intent
							.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 清除提示标记
	 */
	public void clearMask(View view, ItemInfo itemInfo) {
		// Only shortcuts accepted by isDaldatoShortcut are touched; their intent action doubles as
		// the preferences key that isExpired reads.
		if (ItemDeleteHelper.isDaldatoShortcut(itemInfo)) {
			saveTimestamp(((ShortcutInfo) itemInfo).intent.getAction(),
					System.currentTimeMillis());
			// Redraws the icon so the mask disappears at once, then restarts the two-day alarm.
			view.invalidate();
			scheduleRefresh();
		}
	}

	public void saveTimestamp(String key, long timestamp) {
		// commit writes synchronously before returning.
		prefs.edit().putLong(key, timestamp).commit();
	}

	public long getTimestamp(String key) {
		return prefs.getLong(key, 0);
	}

	/**
	 * 触发两天时间的刷新动作
	 */
	private void scheduleRefresh() {
		long delay = refreshInterval;
		Intent intent = new Intent();
		intent.setAction("com.daldato.dxhome.ACTION_REFRESH_NEW_MASK");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), 0, intent, 0);
		Time time = new Time();
		time.set(delay + System.currentTimeMillis());
		// Round-trips the target moment through Time to get an epoch-millis trigger two days from
		// now.
		long triggerAtTime = time.toMillis(true);
		AlarmManager alarmManager = (AlarmManager) AppContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
		
		// Cancelling the matching broadcast first means each new clear pushes the alarm back
		// rather than keeping the earlier trigger.
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
	}

}
