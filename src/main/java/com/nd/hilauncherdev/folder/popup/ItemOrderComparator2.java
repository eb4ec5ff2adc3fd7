/*
 * A comparator that puts folder shortcuts in ascending order of getRank(). It returns the
 * difference between the two ranks, and SortTask uses it to order a folder's contents.
 */
package com.nd.hilauncherdev.folder.popup;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.Comparator;

class ItemOrderComparator2 implements Comparator {
    final SortTask owner;

    ItemOrderComparator2(SortTask owner) {
        this.owner = owner;
    }

	@Override
	public int compare(Object object1, Object object2) {
		return compareRank((ShortcutInfo)object1,(ShortcutInfo)object2);
	}

	public int compareRank(ShortcutInfo itemInfo,ShortcutInfo itemInfo2){
		return itemInfo.getRank() - itemInfo2.getRank();
	}
}
