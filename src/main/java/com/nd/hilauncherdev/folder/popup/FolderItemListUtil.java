/*
 * Removes one shortcut from a list, such as a folder's contents, and reports whether anything was
 * removed.
 */
package com.nd.hilauncherdev.folder.popup;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

public class FolderItemListUtil {
	/**
	 * 在列表中删除此项
	 * 更安全的删除项
	 */
	public static boolean removeItem(List list, ShortcutInfo delItem) {
		// An empty list returns false at once.
		if (list.size() == 0) {
			return false;
		}
		int firstIndex = list.indexOf(delItem);
		int lastIndex = list.lastIndexOf(delItem);
		// A single match is removed directly by index; with several matches, the loop removes the
		// first one that also shares id and container, and returns false if none does.
		if(firstIndex == -1) {
			return false;
		}else if(firstIndex == lastIndex) {
			list.remove(firstIndex);
			return true;
		}else{
			int delIndex = -1;
			for (int i = 0; i < list.size(); i++) {
				ShortcutInfo item = (ShortcutInfo)list.get(i);
				if(item.equals(delItem) &&
						item.id == delItem.id && 
						item.container == delItem.container) {
					delIndex = i;
					break;
				}
			}
			
			if (delIndex != -1) {
				list.remove(delIndex);
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean removeItemFromFolder(FolderInfo fi, ShortcutInfo delItem) {
		return removeItem(fi.contents, delItem);
	}
}
