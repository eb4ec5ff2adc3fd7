package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * Joins the drawer to the home screen: the screen previews that take items dragged out of the
 * drawer, the folder popup opened from the drawer and the drawer's toolbar.
 */
public class DrawerController {

	/** Screens the preview strip shows at once; more screens make the strip scroll at its edges. */
	public static int previewPageSize = 4;

	private DrawerMainView drawer;
	/**
	 * launcher stays null until setLauncher is called. Every screen and drag method below needs it
	 * set.
	 */
	private Launcher launcher;
	/**
	 * May stay null, and every use checks for that.
	 */
	private FolderPopupController folderController;

	public DrawerController(DrawerMainView drawer) {
		this.drawer = drawer;
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	public Launcher getLauncher() {
		return launcher;
	}

	public void setFolderController(FolderPopupController controller) {
		this.folderController = controller;
	}

	/** The launcher hands the drawer its drag controller, which is its DragDropHandler. */
	public DragDropHandler getDragDropHandler() {
		// The cast throws if the drag controller is not a DragDropHandler.
		return (DragDropHandler) launcher.getDragController();
	}

	/** The home screens, into which an item dropped on a preview cell is added. */
	public ScreenViewGroup getScreenHandler() {
		return launcher.getWorkspace();
	}

	/** Shows the screen that an item was dropped on, so it is there when the drawer closes. */
	public void setTargetScreen(int screen) {
		launcher.getWorkspace().setCurrentScreen(screen);
	}

	/** True when the screen has no free span of the given size (or there is no such screen). */
	public boolean isScreenFull(int screen, int spanX, int spanY) {
		CellLayout layout = launcher.getWorkspace().getCellLayout(screen);
		// The search for a free span starts at cell 0,0. A null result means no free span of that
		// size.
		return layout == null || layout.findNearestEmptySpan(0, 0, spanX, spanY, null, false, null) == null;
	}

	public void onToolbarShown(boolean scrollToFirst) {
		if (scrollToFirst) {
			// Snaps the drawer's sliding list back to its first page.
			drawer.mSlidingView.snapToPage(0);
		}
	}

	public void onToolbarHidden() {
		if (folderController != null && folderController.isOpened()) {
			folderController.close();
		}
	}

	/** An open folder is refreshed when the drawer comes back, as apps may have changed meanwhile. */
	public void onPause() {
		if (folderController != null && folderController.isOpened()) {
			// Only an open folder is marked for a refresh.
			folderController.setRefreshPending(true);
		}
	}

	public void onResume() {
		if (folderController != null && folderController.isRefreshPending()) {
			// The flag is cleared before refreshing, so each pending pause causes one refresh
			// only.
			folderController.setRefreshPending(false);
			folderController.refreshFolder();
		}
	}
}
