/*
 * Reloads a folder's contents from the launcher model when the theme-recommendation refresh
 * broadcast arrives; FolderShortcutController registers it only for folders of item type 2030.
 * After the reload, an empty folder is removed and any other folder is redrawn.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.List;

class ThemeRefreshReceiver extends HiBroadcastReceiver {	

	final FolderShortcutController owner;
	private FolderIconTextView iconView;
	
	public ThemeRefreshReceiver(FolderShortcutController owner, FolderIconTextView iconView) {
		this.owner = owner;
		this.iconView = iconView;
	}
	
	@Override
    public void onReceive(Context ctx, Intent intent) {
        if (iconView.folderInfo != null) {
            // Loads by folder id, so the stored rows, not the in-memory list, decide the new
            // contents.
            List<ShortcutInfo> shortcutInfoList = BaseLauncherModel.loadFolderContents(ctx, iconView.folderInfo.id);
            // The list is cleared and refilled in place, so anything still holding it sees the
            // reloaded contents.
            iconView.folderInfo.contents.clear();
            iconView.folderInfo.contents.addAll(shortcutInfoList);
            // Zero items removes the folder icon; one or more items refresh it.
            if (iconView.folderInfo.contents.size() == 0) {
                iconView.removeIfEmpty();
            } else {
                iconView.refreshContent();
            }
        }
    }
}
