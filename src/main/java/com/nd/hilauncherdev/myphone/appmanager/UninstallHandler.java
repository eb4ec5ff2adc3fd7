/*
 * Applies loading results on the thread that owns this Handler, in two stages chosen by
 * message.what. Message 1 means the app lists are ready. Message 2 means sizes have been filled
 * in. Other codes are ignored.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.wallpaper.locker.app.R;

/**应用列表加载处理*/
class UninstallHandler extends Handler{
    
	final AppUninstallActivity activity;
	
	UninstallHandler(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message mesage){
        super.handleMessage(mesage);
        switch (mesage.what){
        	//应用数据加载完成
            case 1:
                // Stage one marks the data loaded, hides both content views and creates fresh
                // adapters over userApps and systemApps. It then sets each header to that list's
                // app count and to the free storage formatted with Formatter.formatFileSize, and
                // attaches the adapters.
                activity.dataLoaded = true;
                activity.userContentView.setVisibility(View.GONE);
                activity.systemContentView.setVisibility(View.GONE);
                activity.userAdapter = new AppListAdapter(activity.context);
                activity.userAdapter.setData(activity.userApps);
                activity.systemAdapter = new AppListAdapter(activity.context);
                activity.systemAdapter.setData(activity.systemApps);
                activity.userTitleLeft.setText(String.format(activity.context.getString(R.string.appmanager_software_hasinstalled),activity.userApps.size()));
                activity.userTitleRight.setText(String.format(activity.context.getString(R.string.appmanager_software_space),Formatter.formatFileSize(activity.context, ProgressDialogUtil.getStorageSpace())));
                activity.systemTitleLeft.setText(String.format(activity.context.getString(R.string.appmanager_software_hasinstalled),activity.systemApps.size()));
                activity.systemTitleRight.setText(String.format(activity.context.getString(R.string.appmanager_software_space),Formatter.formatFileSize(activity.context, ProgressDialogUtil.getStorageSpace())));
                activity.userListView.setAdapter(activity.userAdapter);
                activity.systemListView.setAdapter(activity.systemAdapter);
                break;
            //应用大小加载完成
            case 2:
                // Stage two sets the same lists on the adapters again and notifies them so rows
                // redraw with the sizes now stored in each AppInfo. It relies on the adapters from
                // stage one; LoadAppsTask sends message 1 before it starts size loading.
                activity.sizeReady = true;
                activity.userAdapter.setData(activity.userApps);
                activity.systemAdapter.setData(activity.systemApps);
                activity.userAdapter.notifyDataSetChanged();
                activity.systemAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
