/*
 * Resets a preview cell after a drag leaves or a drop animation ends. It restores the full or
 * normal selector background according to targetFull, then shrinks the cell back to normal size.
 */
package com.nd.hilauncherdev.drawer.view;

import com.wallpaper.locker.app.R;

class PreviewCellRefresher implements Runnable {
	final DrawerPreviewCell cell;

	PreviewCellRefresher(DrawerPreviewCell drawerPreviewCell) {
		cell = drawerPreviewCell;
	}

	@Override
	public void run() {
		if (cell.targetFull) {
			cell.setBackgroundResource(R.drawable.drawer_workspace_preview_cell_full_selector);
		} else {
			cell.setBackgroundResource(R.drawable.drawer_workspace_preview_cell_selector);
		}
		cell.hideHighlight();
	}
	
}
