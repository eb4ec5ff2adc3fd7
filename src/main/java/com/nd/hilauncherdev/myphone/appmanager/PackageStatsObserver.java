/*
 * Binder callback for one package's stats. It stores cache+code+data bytes into its AppInfo, for
 * example 1000+5000+200 = 6200. It then increments the shared done counter and calls onFinished
 * once done reaches the shared total.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * 载入应用程序大小的回调对象
 * 
 */
class PackageStatsObserver extends IPackageStatsObserver.Stub{
	
	final PackageSizeLoader loader;
	private final ProgressCallback callback;
	private final AppInfo appInfo;
	private final int[] counters;

    PackageStatsObserver(
          PackageSizeLoader loader, int[] counters, AppInfo appInfo,
          ProgressCallback callback){
    	this.loader = loader;
        this.counters = counters;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded){
        counters[1] = counters[1] + 1;
        long sizes = pStats.cacheSize + pStats.codeSize + pStats.dataSize;
        appInfo.setSize(sizes);
        //如果计算了大小的应用程序总数大于或等于已加载信息的应用数总数,并执行相应的回调函数
        if (counters[1] >= counters[0]){
            callback.onFinished();
        }
    }
}
