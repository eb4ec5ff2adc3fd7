/*
 * Delayed long-press check for EditableIconView. Under the pendingLongPress lock it marks the
 * press as fired whenever it is still pending.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

/**
 * 长安触发器
 * 
 *
 */
class LongPressTask implements Runnable {

	final EditableIconView view;
	
	LongPressTask(EditableIconView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
	    synchronized (view.pendingLongPress) {
	        if (view.pendingLongPress.get()) {
	            view.longPressFired.set(true);
	            // onLongClick runs only in edit mode for a press still held that began outside the
	            // badge.
	            if (view.editMode && view.pressed && !view.touchInside//
	                    && view.slidingView != null) {
	                view.slidingView.onLongClick(view);
	            }
	        }
	    }
	}
	
}
