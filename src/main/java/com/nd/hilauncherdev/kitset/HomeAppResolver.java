/*
 * Lists the activities that resolve a given intent and reports which of them belongs to this app,
 * to a fixed other package, or to a package with preferred-activity settings. The constructor
 * queries PackageManager once and caches the list and its size, so later calls see that snapshot
 * in its original order. isDefaultHome compares the index of the first package with preferred
 * activities against the index of this app's entry.
 */
package com.nd.hilauncherdev.kitset;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.AppDataPaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Resolve home application.
 * 
 */
public class HomeAppResolver {

	private Context context;
	private Intent intent;
	private PackageManager packageManager;
	private IntentFilter filter;
	private List resolveInfos;

	private int count;

	public HomeAppResolver(Context context, Intent intent) {
		this.context = context;
		this.packageManager = this.context.getPackageManager();
		this.intent = intent;

		// The list is queried once with flags 0, so packages installed later are not seen by this
		// instance.
		resolveInfos = packageManager.queryIntentActivities(intent, 0);
		count = resolveInfos.size();

		// The filter copies the intent's action and categories and adds CATEGORY_DEFAULT.
		filter = new IntentFilter();
		if (intent.getAction() != null) {
			filter.addAction(intent.getAction());
		}
		Set<String> categories = intent.getCategories();
		if (categories != null) {
			Iterator<String> itr = categories.iterator();
			while (itr.hasNext()) {
				filter.addCategory(itr.next());
			}
		}
		filter.addCategory(Intent.CATEGORY_DEFAULT);
	}

	/**
	 * 是否已设置默认桌面
	 * @return true已经默认, false还没默认
	 */
	public boolean isDefaultHome() {
		boolean result = false;
		try{
			int prefIndex = indexOfPreferredHome();
			int appIndex = indexOfCurrentApp();
			if (prefIndex == appIndex) {
				result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the first position whose package name equals, ignoring case, the package of
	 * AppDataPaths.getContext() rather than the constructor's context, or -1 if there is none.
	 */
	public int indexOfCurrentApp() {

		int currentAppIndex = -1;
		for (int i = 0; i < count; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
			if (resolveInfo.activityInfo.packageName
					.equalsIgnoreCase(AppDataPaths.getContext().getPackageName())) {
				currentAppIndex = i;
				break;
			}
		}
		return currentAppIndex;
	}

	public int indexOfPandaHome() {

		int currentAppIndex = -1;
		for (int i = 0; i < count; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
			if (resolveInfo.activityInfo.packageName
					.equalsIgnoreCase("com.nd.android.pandahome2")) {
				currentAppIndex = i;
				break;
			}
		}
		return currentAppIndex;
	}
	
	/**
	 * Returns the first position whose package has any preferred activity recorded, whatever its
	 * category. For example, entries [A, B] with only B preferred give 1, and no preferred package
	 * gives -1.
	 */
	public int indexOfPreferredHome() {

		int preferredHomeIndex = -1;
		for (int i = 0; i < count; i++) {
			ResolveInfo info = (ResolveInfo) resolveInfos.get(i);

			// 获取所有设置为默认启动activity的对象
			List<ComponentName> registed = new ArrayList<ComponentName>();
			List<IntentFilter> list = new ArrayList<IntentFilter>();
			packageManager.getPreferredActivities(list, registed,
					info.activityInfo.packageName);
			if (registed.size() > 0) {
				preferredHomeIndex = i;
				break;
			}

		}
		return preferredHomeIndex;
	}

	/**
	 * Unlike indexOfPreferredHome, a package qualifies here only if one of its preferred filters
	 * has CATEGORY_HOME; the method returns that entry, or null.
	 */
	public ResolveInfo getPreferredHomeInfo() {

		int count = resolveInfos.size();
		for (int i = 0; i < count; i++) {
			ResolveInfo info = (ResolveInfo) resolveInfos.get(i);

			// 获取所有设置为默认启动activity的对象
			List<ComponentName> registed = new ArrayList<ComponentName>();
			List<IntentFilter> installed = new ArrayList<IntentFilter>();
			packageManager.getPreferredActivities(installed, registed,
					info.activityInfo.packageName);
			if (registed.size() > 0) { 
				for (int j = 0; j < installed.size(); j++) {
					if (installed.get(j).hasCategory(Intent.CATEGORY_HOME)) {
						return info;
					}
				}
			}

		}
		return null;

	}
}
