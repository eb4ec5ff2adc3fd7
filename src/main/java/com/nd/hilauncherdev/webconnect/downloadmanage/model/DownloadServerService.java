/*
 * A bound Android service that holds download-task state: on creation it stores itself in the
 * static instance field, starts a single-thread executor, and registers receivers for package
 * install/removal and network connectivity changes. Clients reach it through a binder that wraps
 * this service. On destruction it unregisters both receivers, clears the task map and resets the
 * static fields, so code reading them afterwards sees null.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.nd.hilauncherdev.framework.network.ServiceState;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadServerService extends Service {
	private final String logTag = "DownloadServerService";
	Context appContext;
	ExecutorService executor;
	boolean running = false;
	 
	private BroadcastReceiver packageReceiver;//监听安装包安装
    private BroadcastReceiver connectivityReceiver; //监听网络状态改变
    
    
	public Map downloadTasks = null;
	Set pendingTasks = new HashSet();
	
	static ServiceState sharedState = null;
	static String serviceKey = null;
	public static String serviceName = null;
	static DownloadServerService instance = null;
	String callbackClassName;
	
	private ServiceBinder binder = new ServiceBinderImpl(this);
	

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化
		appContext = getApplicationContext();
		instance = this;
		// With one thread, submitted work runs one task at a time, in submission order.
		executor = Executors.newFixedThreadPool(1);
		running = true;
		 
		// 初始化监听安装包 安装的广播
		try {
			if (packageReceiver==null) {
				packageReceiver = new PackageChangeReceiver(this);
				IntentFilter intentFilter = new IntentFilter(
						Intent.ACTION_PACKAGE_ADDED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				// Package added/removed broadcasts carry a package: URI, so without this data
				// scheme the filter would match none of them.
				intentFilter.addDataScheme("package");
				registerReceiver(packageReceiver, intentFilter);

			}	
			if (connectivityReceiver==null){
				connectivityReceiver = new ConnectivityChangeReceiver(this);				
				IntentFilter intentFilter = new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION);
				registerReceiver(connectivityReceiver, intentFilter);
			}			
		} catch (Exception e) {}
		
	}	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			if (packageReceiver!=null){
				unregisterReceiver(packageReceiver);
				packageReceiver = null;
			}	
			if (connectivityReceiver!=null){
				unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
		}catch (Exception e) {}
		
		// downloadTasks starts as null, so it is cleared only once something has assigned it.
		if (downloadTasks!=null){
			downloadTasks.clear();
			downloadTasks = null;
		}
		running = false;
		serviceKey = null;
		sharedState = null; 
		instance = null;
	}
}
