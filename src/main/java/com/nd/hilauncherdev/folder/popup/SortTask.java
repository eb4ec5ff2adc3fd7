/*
 * A job queued through ExecutorUtils by FolderOverlay.scheduleSort that sorts a folder's contents
 * by rank and writes each item's new position back through LauncherModel.
 */
package com.nd.hilauncherdev.folder.popup;

import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.Collections;

class SortTask implements Runnable {
    final FolderOverlay owner;

	private final FolderInfo folderInfo;

	SortTask(FolderOverlay owner, FolderInfo folderInfo) {
        this.owner = owner;
		this.folderInfo = folderInfo;
	}

	@Override
	public void run() {
    	// The sort is done in place, and then item i gets x = i with y and z set to 0. For
    	// example, ranks 5,1,3 end as ranks 1,3,5 at x 0,1,2, each moved within its own container.
    	Collections.sort(folderInfo.contents,new ItemOrderComparator2(this));
        for(int i = 0, count = folderInfo.contents.size(); i < count; i++){
        	ShortcutInfo item = folderInfo.contents.get(i);
            item.x = i;
            item.y=0;
            item.z=0;
            LauncherModel.moveItemInDatabase(owner.launcher2, item, item.container);
        }
	}

}
