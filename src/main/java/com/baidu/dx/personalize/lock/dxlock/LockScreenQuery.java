/*
 * Finds installed lock-screen packages through the package manager and resolves their display
 * labels. One query collects packages with a service for the lock-screen start action and is used
 * to build lists. The other collects packages with a receiver for the open/close broadcast, which
 * the detail screen uses to check that a package can be applied. Both return one package name per
 * resolved component, so a package with several matching components appears more than once.
 */
package com.baidu.dx.personalize.lock.dxlock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class LockScreenQuery {

    /**
     * Builds the resource name from the last segment of the package name; for example, "a.b.lock"
     * gives "lockscreen_lock", and a name with no dot uses the whole name. If that string is
     * missing, the generic string is used, and the result is null when that one is missing too.
     */
    private static String getLockScreenLabel(Context context, String packageName) {
		String resourceName = "lockscreen_"
				+ packageName.substring(packageName.lastIndexOf('.') + 1,
						packageName.length());
        String label = LockDrawableUtil.getOwnString(context, resourceName);
		if (label == null) {
			label = LockDrawableUtil.getOwnString(context,
					"lockscreen_mydxlockscreen");
		}
		return label;
	}
	
	/**
	 * Loads the package's Resources itself when none are passed in. The package's own
	 * "app_show_name" string wins, and the name built from this app's strings is the fallback.
	 */
	public static String getAppLabel(Context context, Resources resources, String packageName) {
		String label = null;
        if (resources == null) {
            try {
                resources = context.getPackageManager().getResourcesForApplication(packageName);
            }catch (Exception e) {
            }
        }
		if (resources != null) {
			label = LockDrawableUtil.getStringFromResources(resources, packageName,
					"app_show_name");
		}
		if(label == null){
			label =  getLockScreenLabel(context, packageName);
		}
		
		return label;
	}
	


	/**
	 * A package counts when its name has the lock-screen prefix or exactly matches a builtin
	 * entry. A null name never counts.
	 */
	public static boolean isLockScreenPackage(Context context, String packageName){
		return packageName != null
				&& ((packageName.startsWith("com.daldato.lockscreen_")) || isBuiltinPackage(packageName));
	}
	
	private static boolean isBuiltinPackage(String packageName) {
	    boolean isPresent = false;
	    for(String item:LockBuiltinPackages.builtinPackages){
	    	if(item.equals(packageName)){
	    		isPresent = true;
	    		break;
	    	}
	    }
		return isPresent;
	}
	
    /**
     * A failure while sorting is swallowed, and the list comes back in query order. The
     * "no_lock_screen" marker is appended after sorting, so it is always the last entry.
     */
    public static List getLockList(Context context, boolean addNoLockItem, boolean sort) {
		List packagelist = queryLockServices(context);

		if (sort) {
			try
            {
                LockDrawableUtil.sortByModified(context, packagelist);
            }catch (Exception e){
            }

        }
		
		if(addNoLockItem){
			packagelist.add("no_lock_screen");
		}
		return packagelist;
	}


	/**
	 * Any exception from the query gives an empty list rather than propagating. Each resolved
	 * service contributes the package it belongs to.
	 */
	public static List queryLockServices(Context context) {
		List lockList = null;
		try{
			Intent intent = new Intent("daldato.intent.action.LOCKSCREEN_START");
			lockList = context.getPackageManager().queryIntentServices(intent, 0);
		}catch (Exception e) {
			lockList = new ArrayList();
		}
		
		int size = lockList.size();
		List packageList = new ArrayList();
		String packageName = "";
		for (int i = 0; i < size; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) lockList.get(i);
			packageName = resolveInfo.serviceInfo.packageName;
			packageList.add(packageName);
		}
		return packageList;
	}
	
	/**
	 * Receivers resolve to activityInfo rather than serviceInfo, so the package name is read from
	 * there.
	 */
	public static List queryLockReceivers(Context context) {
		List lockList = null;
		try{
			Intent intent = new Intent("daldato.intent.action.ACTION_OPEN_CLOSE_LOCKSCREEN_For_lockscreen");
			lockList = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		}catch (Exception e) {
			lockList = new ArrayList();
		}
		
		int size = lockList.size();
		List packageList = new ArrayList();
		String packageName = "";
		for (int i = 0; i < size; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) lockList.get(i);
			packageName = resolveInfo.activityInfo.packageName;
			packageList.add(packageName);
		}
		return packageList;
	}

	/**
	 * Goes through LockPreference, so a null value is saved as the "no_lock_screen" marker.
	 */
	public static void saveLockScreen(Context context, String lockscreen) {
        LockPreference.saveChosenLockScreen(context, lockscreen);
	}
	
}
