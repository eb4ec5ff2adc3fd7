/*
 * Sorts AppInfo objects by label with the default-locale Collator, so ordering follows locale
 * collation rules rather than raw character codes.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import java.text.Collator;
import java.util.Comparator;

/**
 * AppInfo按应用名称比较器
 * 
 */
public class AppLabelComparator implements Comparator{
	
	public int compare(Object o1,Object o2){
	   return compareByLabel((AppInfo)o1,(AppInfo)o2);
	}
	
    public int compareByLabel(AppInfo o1,AppInfo o2){
        Collator collator=Collator.getInstance();
        return collator.compare(o1.getLabel(),o2.getLabel());
    }
}
