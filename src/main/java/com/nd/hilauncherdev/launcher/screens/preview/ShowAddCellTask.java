/*
 * Runnable that PreviewWorkspace.onDragEnd posts to append the add cell again through
 * savePendingPage.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

/**
 * 预览-显示添加新屏视图
 * 
 */
class ShowAddCellTask implements Runnable {

	final PreviewWorkspace workspace;

	ShowAddCellTask(PreviewWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		this.workspace.savePendingPage();
	}
}
