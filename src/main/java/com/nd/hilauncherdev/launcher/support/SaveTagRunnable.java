/*
 * Updates the dragged view's ItemInfo tag with the current screen and target cell as soon as it is
 * built, then writes that item to the database when run. The in-memory change is therefore
 * immediate, and only the write waits for the executor.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

class SaveTagRunnable implements Runnable {
	final LayoutAnimatorListener listener;

	private final View view;

	private final int targetX;

	private final int targetY;

	private final ItemInfo dragInfo;

	SaveTagRunnable(LayoutAnimatorListener listener, View view, int targetX, int targetY) {
		this.listener = listener;
		this.view = view;
		this.targetX = targetX;
		this.targetY = targetY;
		// The view's tag must be an ItemInfo, or this cast throws.
		this.dragInfo = (ItemInfo) view.getTag();
		// The screen is read when the animation ends, so a later screen switch cannot change it.
		this.dragInfo.screen = listener.owner.workspace.getCurrentScreen();
		this.dragInfo.cellX = targetX;
		this.dragInfo.cellY = targetY;
	}

	public void run() {
		// Saves the screen and cell values set in the constructor.
		BaseLauncherModel.updateItemInDatabase(LauncherApp.getContext(), this.dragInfo);
	}
}
