/*
 * Deferred task that opens the workspace preview panel in add mode and logs a statistics event.
 * LauncherMenuScreen posts it with a 500 ms delay on releases before 4.0.
 */
package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.Workspace;

class AddWorkspaceRunnable implements Runnable {
	final LauncherMenuScreen menuScreen;

	AddWorkspaceRunnable(LauncherMenuScreen screen) {
		this.menuScreen = screen;
	}

	@Override
	public void run() {
		Workspace workspace = (Workspace) this.menuScreen.launcher.workspace;
		workspace.showPreviewPanel(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, "add");
		StatisticsAgent.logEvent(this.menuScreen.launcher, 14070302, "");
	}
}
