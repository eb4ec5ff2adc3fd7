package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

/**
 * Persists an item's final cell and screen after a reorder animation; it runs off the UI thread.
 */
class SaveTagRunnable implements Runnable {
	final LayoutAnimatorListener listener;

	private final View view;

	private final int targetX;

	private final int targetY;

	SaveTagRunnable(LayoutAnimatorListener listener, View view, int targetX, int targetY) {
		this.listener = listener;
		this.view = view;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public void run() {
		ItemInfo dragInfo = (ItemInfo) this.view.getTag();
		// The screen is read when the task runs, not when the animation ended, so a screen switch
		// in between would store the newer screen.
		dragInfo.screen = this.listener.owner.workspace.getCurrentScreen();
		dragInfo.cellX = this.targetX;
		dragInfo.cellY = this.targetY;
		BaseLauncherModel.updateItemInDatabase(LauncherApp.getContext(), dragInfo);
	}
}
