/*
 * Orders AppInfo objects newest first by lastModified: a larger timestamp sorts earlier, so
 * comparing 2000 with 1000 gives -1 and equal times give 0.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import java.util.Comparator;

/**
 * AppInfo按应用安装日期比较器
 * 
 */
public class AppDateComparator implements Comparator{
	
	public int compare(Object o1,Object o2){
	  return compareByLastModified((AppInfo)o1,(AppInfo)o2);
	}

	public int compareByLastModified(AppInfo o1,AppInfo o2){
	    int res=0;
	    if(o1.lastModified==o2.lastModified){
	        res=0;
	    }else if(o1.lastModified > o2.lastModified){
	        res=-1;
	    }else{
	        res=1;
	    }
	    return res;
	}
}
