/*
 * Orders files by modification time, oldest first, with equal times comparing as equal.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator<File> {
    public int compare(File obj1, File obj2){
    	return compareLastModified(obj1, obj2);
    }
    
	public int compareLastModified(File f1, File f2) {
	    // The long difference is reduced to -1, 0 or 1 rather than cast to int, since a cast could
	    // flip the sign when the gap between the two times is large.
	    long diff = f1.lastModified() - f2.lastModified(); 
	    if (diff > 0) {
	        return 1;
	    } else if (diff == 0) {
	        return 0;
	    } else {
	        return -1;
	    }
	}
	
	@Override
	public boolean equals(Object obj) {
	    return true;
	}
}
