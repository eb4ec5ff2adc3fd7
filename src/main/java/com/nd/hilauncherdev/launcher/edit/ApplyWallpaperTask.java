/*
 * Run as a task, it adds a named shortcut at the given positions and then clears the edit view's
 * drop-in-progress flag, which stays set until the add has run.
 */
package com.nd.hilauncherdev.launcher.edit;

/**
 * 保存壁纸任务
 */
class ApplyWallpaperTask implements Runnable {

	private final String name;
	private final int[] positions;

	final LauncherEditView editView;

	ApplyWallpaperTask(LauncherEditView editView, int[] positions, String name) {
		this.editView = editView;
		this.positions = positions;
		this.name = name;
	}

	@Override
	public void run() {
		EditItemInstaller.addNamedShortcut(editView.launcher, positions, name);
		editView.dropInProgress = false;
	}
}
