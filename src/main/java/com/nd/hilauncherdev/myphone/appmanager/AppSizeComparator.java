/*
 * Orders AppInfo objects largest size first, with equal sizes giving 0. Apps still at -1
 * (unmeasured) sort after every measured app.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import java.util.Comparator;

/**
 * AppInfo按应用大小比较器
 * 
 */
public class AppSizeComparator implements Comparator {
	
	public int compare(Object o1,Object o2){
	  return compareBySize((AppInfo)o1,(AppInfo)o2);
	}
	
	public int compareBySize(AppInfo o1,AppInfo o2){
	    int res=0;
	    if(o1.size==o2.size){
	        res=0;
	    }else if(o1.size > o2.size){
	        res=-1;
	    }else{
	        res=1;
	    }
	    return res;
	}
}
