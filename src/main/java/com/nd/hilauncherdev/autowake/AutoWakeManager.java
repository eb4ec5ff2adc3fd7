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
	 * @param paramContext
	 */
	public void register(Context paramContext) {
		this.context = paramContext;
		BootReceiver localBootReceiver = new BootReceiver();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		localIntentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		this.context.registerReceiver(localBootReceiver, localIntentFilter);
	}

	/**
	 * 开机自动启动管理Intent处理
	 */
	public void handleIntent(Intent paramIntent) {
		String action = paramIntent.getAction();
		if ((!action.equals(Intent.ACTION_BOOT_COMPLETED))
				&& (!action.equals(Intent.ACTION_SCREEN_OFF)))
			return;
		synchronized (this) {
			if (isDefaultLauncher(this.context))
				return;
			ComponentName topComponentName = getTopActivity();
			if (topComponentName == null) {
				startLauncher();
				return;
			}
			String str = topComponentName.getPackageName();
			if (str.equals("com.daldato.dxhome"))
				return;
			List localList = queryHomeActivities();
			Iterator localIterator = localList.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return;
				if (!((ResolveInfo) localIterator.next()).activityInfo.packageName
						.equals(str))
					continue;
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
		Intent localIntent = new Intent(this.context, Launcher.class);
		try {			
			if (this.context.equals(AppContextHolder.getContext())) {
				SystemUtil.startActivitySafely(this.context, localIntent);			
			} else {
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(localIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(localIntent);
		}
	}

	/**
	 * 判断是否默认Launcher
	 */
	public boolean isDefaultLauncher(Context paramContext) {
		try {
			PackageManager localPackageManager = paramContext
					.getPackageManager();
			List<ComponentName> localArrayList = new LinkedList<>();
			List<IntentFilter> localArrayList1 = new LinkedList<>();
			localPackageManager.getPreferredActivities(localArrayList1, localArrayList, paramContext.getPackageName());
			if (localArrayList.size() > 0) {
				Iterator<IntentFilter> localIterator = localArrayList1.iterator();
				boolean b = false;
				while (localIterator.hasNext())
				{
					IntentFilter localIntentFilter = localIterator.next();
					b = (localIntentFilter.hasAction(Intent.ACTION_MAIN))
							&& (localIntentFilter.hasCategory(Intent.CATEGORY_HOME));
					if (b)
						return true;
				}
			}
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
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
		if ((runningTasks != null) && (runningTasks.size() > 0))
			return ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity;
		return null;
	}

	/**
	 * 查询所有的Home Activity
	 */
	public List queryHomeActivities() {
		Intent localIntent = new Intent();
	    localIntent.setAction(Intent.ACTION_MAIN);
	    localIntent.addCategory(Intent.CATEGORY_HOME);
	    return AppContextHolder.getContext().getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
	}

	/**
	 * 是否需要自动唤醒（距上次唤醒超过4小时）
	 */
	private boolean needsAutoWake() {
		long l = LauncherPrefs.getInstance().getAutoWakeTime();
		boolean b = System.currentTimeMillis() - 14400000L > l;
		if (b)
			LauncherPrefs.getInstance().updateAutoWakeTime();
		return b;
	}
}
