/*
 * Finishes a delete-zone drop after its animation ends. It tells the workspace that the delete
 * animation ended and calls onDragExit on the zone with the stored cell, span and tag. It then
 * highlights the drag source and sets whether the drag controller is enabled.
 */
package com.nd.hilauncherdev.launcher.view;

import com.nd.hilauncherdev.launcher.drag.DragSource;

class DeleteZoneEndRunnable implements Runnable {
	
	private final DragSource deleteCallback;
	
	private final int cellX,cellY,spanX,spanY;
	
	private final Object tag;
	
	private final boolean animated;
	
	final DeleteZoneAnimationListener owner;
	
	DeleteZoneEndRunnable(DeleteZoneAnimationListener owner,
			DragSource deleteCallback, int cellX, int cellY, int spanX,
			int spanY, Object tag, boolean animated) {
		this.owner = owner;
		this.deleteCallback = deleteCallback;
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
		this.tag = tag;
		this.animated = animated;
	}
	@Override
	public void run() {
		owner.view.launcher.getWorkspace().onDeleteAnimationEnd();
		// The sixth argument is passed as null.
		owner.view.onDragExit(deleteCallback,
				cellX,
				cellY,
				spanX,
				spanY,
				null,
				tag);
		deleteCallback.setHighlighted(owner.view, true);
		// With animation, the controller is enabled only if the pointer is no longer hovering the
		// zone; without animation it is always enabled.
		boolean enabled = animated ? !owner.view.hovering : true;
		owner.view.dragController.setEnabled(enabled);
	}
	
}
