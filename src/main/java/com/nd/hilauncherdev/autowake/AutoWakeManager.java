/*
 * Brings this launcher to the front after boot or screen-off when it is not the default home app.
 * BootReceiver hands each intent to handleIntent, which checks default-launcher status and reads
 * the top running task. If that task's package matches a home activity other than one excluded
 * package, it starts Launcher. Screen-off wakes are limited to once per four hours through a
 * timestamp kept in LauncherPrefs.
 */
package com.nd.hilauncherdev.autowake;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 开机自动启动管理类
 */
public class AutoWakeManager {

	/**
	 * 上下文对象
	 */
	public Context context;
	
	/**
	 * 注册BootReceiver
	 * @param ctx
	 */
	public void register(Context ctx) {
		this.context = ctx;
		// The filter covers both actions that handleIntent accepts, and BootReceiver builds a
		// fresh manager for each broadcast.
		BootReceiver receiver = new BootReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_BOOT_COMPLETED);
		this.context.registerReceiver(receiver, filter);
	}

	/**
	 * 开机自动启动管理Intent处理
	 */
	public void handleIntent(Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored; action must be non-null here because equals is called on
		// it.
		if ((!action.equals(Intent.ACTION_BOOT_COMPLETED))
				&& (!action.equals(Intent.ACTION_SCREEN_OFF)))
			return;
		synchronized (this) {
			// If this app is already the default home app, nothing is started.
			if (isDefaultLauncher(this.context))
				return;
			ComponentName topComponentName = getTopActivity();
			// With no running task reported, the launcher is started at once.
			if (topComponentName == null) {
				startLauncher();
				return;
			}
			String str = topComponentName.getPackageName();
			if (str.equals("com.daldato.dxhome"))
				return;
			// The loop acts only when the top task's package matches some home activity's package;
			// otherwise it runs out and returns.
			List homeActivities = queryHomeActivities();
			Iterator iterator = homeActivities.iterator();
			while (true) {
				if (!iterator.hasNext())
					return;
				if (!((ResolveInfo) iterator.next()).activityInfo.packageName
						.equals(str))
					continue;
				// needsAutoWake is evaluated first on each match, so it can refresh the timestamp
				// even on boot. A boot broadcast always starts the launcher, but a screen-off
				// broadcast does so only after four hours. Example: with the last wake at hour 10,
				// a screen-off at hour 13 gives 13-4=9, which is not above 10, so nothing starts.
				if (!(needsAutoWake())
						&& (!action.equals(Intent.ACTION_BOOT_COMPLETED)))
					break;
				Log.e("onIntentArrival", "shouldAutoWake");
				startLauncher();
				break;
			}
		}
	}

	/**
	 * 启动Launcher
	 */
	private void startLauncher() {
		Intent intent = new Intent(this.context, Launcher.class);
		try {			
			// The application context goes through SystemUtil.startActivitySafely. Other contexts,
			// such as a receiver's, get FLAG_ACTIVITY_NEW_TASK, which Android requires when an
			// activity is started from a non-activity context.
			if (this.context.equals(AppContextHolder.getContext())) {
				SystemUtil.startActivitySafely(this.context, intent);			
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the start is retried once with FLAG_ACTIVITY_NEW_TASK, and an exception
			// from this retry is not caught.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}
	}

	/**
	 * 判断是否默认Launcher
	 */
	public boolean isDefaultLauncher(Context ctx) {
		try {
			PackageManager packageManager = ctx
					.getPackageManager();
			List<ComponentName> components = new LinkedList<>();
			List<IntentFilter> filters = new LinkedList<>();
			// Fills filters and components with the preferred activities recorded for this package
			// only.
			packageManager.getPreferredActivities(filters, components, ctx.getPackageName());
			if (components.size() > 0) {
				Iterator<IntentFilter> iterator = filters.iterator();
				boolean b = false;
				while (iterator.hasNext())
				{
					IntentFilter filter = iterator.next();
					// Any preferred filter with both MAIN and HOME counts as being the default
					// launcher; an error counts as false.
					b = (filter.hasAction(Intent.ACTION_MAIN))
							&& (filter.hasCategory(Intent.CATEGORY_HOME));
					if (b)
						return true;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取顶层的Activity
	 */
	public ComponentName getTopActivity() {
		List runningTasks = ((ActivityManager) AppContextHolder.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(Integer.MAX_VALUE);
		// Tasks are listed most recent first, so index 0 is the foreground task; a null or empty
		// list gives null.
		if ((runningTasks != null) && (runningTasks.size() > 0))
			return ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity;
		return null;
	}

	/**
	 * 查询所有的Home Activity
	 */
	public List queryHomeActivities() {
		Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    return AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	}

	/**
	 * 是否需要自动唤醒（距上次唤醒超过4小时）
	 */
	private boolean needsAutoWake() {
		long l = LauncherPrefs.getInstance().getAutoWakeTime();
		// 14400000 ms is 4 hours. The timestamp is updated only when returning true, so the next
		// screen-off wake is counted from that point.
		boolean b = System.currentTimeMillis() - 14400000L > l;
		if (b)
			LauncherPrefs.getInstance().updateAutoWakeTime();
		return b;
	}
}
