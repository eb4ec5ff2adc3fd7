/*
 * Reloads app data in a fixed order: rebuild categorizedApps, pass it to the activity, and post
 * message 1 so the handler creates the adapters. It then starts size loading over all apps, and
 * that load posts message 2 when it finishes.
 */
package com.nd.hilauncherdev.myphone.appmanager;

/**加载应用线程*/
class LoadAppsTask implements Runnable {
	
	final AppUninstallActivity activity;
	
	LoadAppsTask(AppUninstallActivity activity) {
		this.activity = activity;
	}

	/**载入应用信息*/
	public void run(){
        if (activity.categorizedApps != null){
        	activity.categorizedApps.clear();
        }
        activity.categorizedApps = AppInfoLoader.getAppInfoMap(activity.context);
        activity.setAppData(activity.categorizedApps);
        activity.handler.sendEmptyMessage(1);
        activity.asyncLoader = PackageSizeLoader.getInstance(activity.context.getApplicationContext());
        activity.asyncLoader.loadPackageSizes(activity.getAllApps(), new LoadAppsCallback(this));
    }
}
