/*
 * Delayed retry task posted by DockbarCell.onDraw: it reloads and counts an attempt only while the
 * icon is still missing, then always redraws.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

/**
 * dockBarCell加载处理
 * 
 */
class DockbarCellUpdater implements Runnable {
	
	final DockbarCell cell;
	
	DockbarCellUpdater(DockbarCell cell) {
		this.cell = cell;
	}
	
	@Override
	public void run() {
		// recheck
		if (null == cell.icon) {
			cell.reloadIcon();
			cell.retryCount++;
		}
		cell.invalidate();
	}
	
}
