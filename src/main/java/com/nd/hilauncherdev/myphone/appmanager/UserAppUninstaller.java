/*
 * Follows the same flow as SystemAppUninstaller, but takes the selection from the activity's
 * systemAdapter and calls uninstallApp. That call first checks that the package exists and deletes
 * its source APK through the root shell before uninstalling. Per-label results, two progress
 * updates per app and a final notifyFinished work as in the other task, and an empty selection
 * returns early.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.wallpaper.locker.app.R;

import java.util.Iterator;
import java.util.List;

class UserAppUninstaller implements Runnable {
    
	final AppUninstallActivity activity;
	
	UserAppUninstaller(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void run(){
		List appList= activity.systemAdapter.getSelectedItems();
        if (appList == null || appList.size()<=0){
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
            // Each app reports progress twice. For 2 apps the updates are 0/2 and 1/2 for the
            // first, then 1/2 and 2/2 for the second.
            activity.progressDialog.updateProgress(app_progress, app_count++, app_size);
            // The result is 1 only when the shell output contains "code=1". It is 0 otherwise,
            // including for packages that are not installed.
            int uninstallCode = AppInfoLoader.uninstallApp(activity.context,appInfo.getPackageName());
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
