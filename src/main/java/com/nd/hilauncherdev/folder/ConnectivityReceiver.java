/*
 * FolderShortcutController registers this receiver for connectivity and ringer-mode broadcasts,
 * and each broadcast makes it rebind the folder's settings-item icons.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

class ConnectivityReceiver extends HiBroadcastReceiver {
    
	final FolderShortcutController owner;
	private FolderIconTextView iconView;

	public ConnectivityReceiver(FolderShortcutController owner, FolderIconTextView iconView) {
		this.owner = owner;
		this.iconView = iconView;
	}
	
    @Override
    public void onReceive(Context ctx, Intent intent) {
    	// The intent's contents are ignored, because bindActionIcons rereads the system state
    	// itself.
    	owner.bindActionIcons(iconView);
    }
}
