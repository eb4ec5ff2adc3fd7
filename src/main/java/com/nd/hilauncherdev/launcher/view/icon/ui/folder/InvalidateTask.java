/*
 * Runnable that invalidates one EditableIconView, posted by its touch handling for a delayed
 * redraw.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

class InvalidateTask implements Runnable {

	final EditableIconView view;
	
	InvalidateTask(EditableIconView view) {
		this.view = view;
	}
	
    @Override
    public void run() {
        view.invalidate();
    }
}
