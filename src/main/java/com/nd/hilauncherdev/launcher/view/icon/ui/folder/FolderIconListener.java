/*
 * Callback hooks for folder icon layout, attach, detach and refresh events; every method here is
 * empty.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

public class FolderIconListener {

	public void onIconLaidOut(FolderIconTextView iconView) {
		
		
	}

	public void onIconDetached(FolderIconTextView iconView) {
		
		
	}

	public void onIconAttached(FolderIconTextView iconView) {
		
		
	}

	public void onIconRefreshed(FolderIconTextView iconView) {
		
		
	}
	
}
