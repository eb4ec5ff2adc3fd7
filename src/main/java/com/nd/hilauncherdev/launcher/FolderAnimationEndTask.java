/*
 * Runnable that ends the current drag by calling finishDrag on the owning FolderDropHandler's drag
 * layer.
 */
package com.nd.hilauncherdev.launcher;

class FolderAnimationEndTask implements Runnable {
	
	final FolderAnimationListener listener;
	
	FolderAnimationEndTask(FolderAnimationListener x){
		listener = x;
	}
	
	@Override
	public void run() {
		((DragDropHandler) listener.owner.mDragLayer).finishDrag();
	}
	
}
