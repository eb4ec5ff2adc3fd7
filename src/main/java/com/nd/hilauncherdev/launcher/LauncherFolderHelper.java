package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;

import java.util.ArrayList;

/**
 * 桌面打开的文件夹：密码验证后打开、重命名、添加应用、编辑中的图标
 */
public class LauncherFolderHelper {

	private final Launcher launcher;

	LauncherFolderHelper(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Read on each call and never kept, so it always follows the launcher's current folder view.
	 */
	private FolderPopupController popup() {
		return launcher.getFolderView();
	}

	/**
	 * The folder's password was entered rightly: the clicked folder opens (type is the request
	 * that waited on the password).
	 */
	public void onPasswordVerified(int type) {
		// The type is not used here: every verified password or unlock posts the same launcher
		// task, with argument 0.
		launcher.postDelayedTask(0);
	}

	/** A locked folder was unlocked: it opens like after a verified password. */
	public void onFolderUnlocked(int type) {
		onPasswordVerified(type);
	}

	/** The clicked folder's password was set or cleared: its lock mark follows. */
	public void onPasswordChanged(int type) {
		launcher.updateClickedItemState();
	}

	/** The open folder takes the new name, on screen and in the database. */
	public void renameOpenFolder(String name) {
		// The info is taken before the name changes; its id keys the database update.
		FolderInfo info = popup().getInfo();
		popup().setFolderName(name);
		launcher.updateFolderTitle(info.id, name);
	}

	/**
	 * The apps chosen for the open folder (the chooser's SerializableAppInfo list) go to the open
	 * folder's panel, which adds the new ones, removes the unchosen ones and re-lays the popup out.
	 */
	public void addAppsToOpenFolder(ArrayList apps) {
		popup().notifyItemsChanged(apps);
	}

	/** The icon in the open folder whose menu is being used, or null when no folder is open. */
	public View getEditingView() {
		FolderPopupController popup = popup();
		// With no open folder the sliding view is never touched and null comes back.
		return popup.isOpened() ? popup.getFolderView().getSlidingView().getDraggedView() : null;
	}
}
