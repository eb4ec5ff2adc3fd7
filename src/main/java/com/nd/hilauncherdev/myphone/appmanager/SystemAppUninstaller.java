/*
 * Uninstalls the apps selected in the activity's userAdapter one by one, using
 * uninstallAppWithoutRemoval, which leaves the APK file in place. Results are stored in
 * activity.uninstallResults, keyed by label, after a reset. Progress is reported to
 * activity.progressDialog, which must already exist, and notifyFinished is called at the end.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.wallpaper.locker.app.R;

import java.util.Iterator;
import java.util.List;

class SystemAppUninstaller implements Runnable {
	
	final AppUninstallActivity activity;
	
	SystemAppUninstaller(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void run(){
        List appList = activity.userAdapter.getSelectedItems();
        // With no selection it returns before resetting results or calling notifyFinished.
        if (appList == null || appList.size() <= 0){
            return;
        }
        activity.resetUninstallResults();
        int app_size = appList.size();
        int app_count = 0;
        int app_number = 0;
        Iterator iterator = appList.iterator();
        String app_progress = null;
        
        while (iterator.hasNext()) {
        	
        	AppInfo appInfo = (AppInfo)iterator.next();
        	app_progress = activity.context.getString(R.string.appmanager_software_uninstalling_app, appInfo.getLabel());
            // Progress is reported twice per app: before the command with the count done so far,
            // and after it with one more. For 3 apps the pairs are 0/3 then 1/3, 1/3 then 2/3, and
            // 2/3 then 3/3.
            activity.progressDialog.updateProgress(app_progress,app_count++, app_size);
            int uninstallCode = AppInfoLoader.uninstallAppWithoutRemoval(activity.context,appInfo.getPackageName());
            // Labels are the keys, so if two apps share a label only the later result is kept.
            activity.uninstallResults.put(appInfo.getLabel(), uninstallCode);
            
            try{
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
            
            activity.progressDialog.updateProgress(activity.context.getString(R.string.appmanager_software_uninstalling_app, appInfo.getLabel()),app_number + 1, app_size);
            app_number = app_number + 1;
        }
        
        try{
            Thread.sleep(50L);
        }
        catch (InterruptedException e) {
        	e.printStackTrace();
        }
        activity.progressDialog.notifyFinished();
    }
}
