/*
 * Singleton that asks PackageManager for each app's storage stats. Every request gets its own
 * PackageStatsObserver, and all of them share one counters array of {total, done}. Whichever
 * completion brings done up to total calls callback.onFinished.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

/**
 * 载入应用程序大小
 * 
 */
public class PackageSizeLoader {

	private PackageManager packageManager;
	private static PackageSizeLoader instance;
	
	private PackageSizeLoader(Context context){
		this.packageManager = context.getPackageManager();
	}
	
	/**
	 * The Context passed on the first call fixes the PackageManager; later calls reuse that
	 * instance whatever Context they pass.
	 */
	public static PackageSizeLoader getInstance(Context context){
		if(instance == null){
			instance = new PackageSizeLoader(context);
		}
		return instance;
	}
	
	public void loadPackageSizes(List list, ProgressCallback callback){
		// A null or empty list returns at once, and the callback is never called.
		if ((list == null) || (list.size() == 0))
		      return;
		//设置两个计数器，一个计数总共应用数量，一个是计数已经加载了size的应用数量
	    final int counters[] = {list.size(),0};
	    Iterator iterator = list.iterator();
	    while (iterator.hasNext()){
	         AppInfo appInfo = (AppInfo) iterator.next();
	         try{
	           	packageManager.getPackageSizeInfo(appInfo.getPackageName(), new PackageStatsObserver(this,counters,appInfo,callback));
	         }catch(Exception e){
	            counters[1] = counters[1] + 1;
	            if (counters[1] >= counters[0]){
	               callback.onFinished();
	               return;
	            }
	         }
	         
	    }	
	}
}
