/*
 * Removes launcher items from the home screen and its database, either right away or after a
 * confirm dialog. confirmDeleteItem and confirmDeleteFolder build two-button dialogs through
 * DialogViewFactory, whose confirm listeners, DeleteItemListener and DeleteFolderItemListener,
 * perform the removal. A normal folder skips the dialog and goes straight to
 * removeItemFromWorkspace. The removal paths take the view out of its container, unregister it if
 * it is a drag listener, and delete the record through LauncherModel.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.wallpaper.locker.app.R;

/**
 * Item删除帮助类
 */
public class ItemDeleteHelper {

	/**
	 * <p>Title: isDaldatoShortcut</p>
	 * <p>Description: 是否为点心的桌面快捷方式</p>
	 */
	public static boolean isDaldatoShortcut(ItemInfo item) {
		// True only for a ShortcutInfo of the launcher-action type whose intent action is one of
		// four fixed strings; a null intent gives false.
		if (item instanceof com.nd.hilauncherdev.launcher.info.ShortcutInfo
				&& (item.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION)) {
			com.nd.hilauncherdev.launcher.info.ShortcutInfo info = (com.nd.hilauncherdev.launcher.info.ShortcutInfo) item;
			if (null != info.intent) {
				String action = info.intent.getAction();
				if ("com.daldato.dxhome.ONE_KEY_PHONE_NEED"
						.equals(action)
						|| "com.daldato.dxhome.ONE_KEY_PHONE_PLAY"
						.equals(action)
						|| "com.daldato.dxhome.DAILY_FRESH_NEWS"
						.equals(action)
						|| "com.daldato.dxhome.APP_STORE"
						.equals(action)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * <p>Title: confirmDeleteItem</p>
	 * <p>Description: 移除Item时弹出确认框</p>
	 * @param launcher 主Activity上下文
	 * @param target 视图触发对象
	 * @param view 被删除的视图
	 * @param item item类型
	 */
	public static void confirmDeleteItem(final Launcher launcher,
										 final TouchTarget target,
										 final View view,
										 ItemInfo item) {
		// Items that are not ShortcutInfo get no dialog, and nothing is removed.
		if (item instanceof com.nd.hilauncherdev.launcher.info.ShortcutInfo) {
			final com.nd.hilauncherdev.launcher.info.ShortcutInfo info = (com.nd.hilauncherdev.launcher.info.ShortcutInfo) item;
			String title = launcher
					.getString(
							R.string.delete_tip_4_dynamic_foler,
							info.title);
			// The confirm button does the deletion, while the cancel button only dismisses, so a
			// canceled dialog leaves the item in place.
			DialogInterface.OnClickListener l = new DeleteItemListener(launcher, target, info, view);

			DialogInterface.OnClickListener deletedl = new DismissListener();

			CommonDialog dlg = DialogViewFactory.createTwoButtonDialog(
					launcher,
					launcher.getText(R.string.delete_tip_title),
					title, l, deletedl);
			dlg.show();
		}
	}

	/** 
	 * <p>Title: confirmDeleteFolder</p>
	 * <p>Description: 移除文件夹时弹出确认框</p>
	 * @param folderInfo 用户文件的信息
	 * @param target 视图触发对象
	 * @param view 被删除的视图
	 */  
	public static void confirmDeleteFolder(final CellFinder folderInfo,
										   final TouchTarget target,
										   final View view) {
		/** 文件夹被移除 */
		if(com.nd.hilauncherdev.datamodel.AppContextHolder.getLauncher()==null) 
		{
			// Without a launcher instance, nothing is removed and no dialog is shown.
			return;
		}

		int titleid = R.string.delete_tip_title;
		CharSequence title = "";
		Launcher launcher = com.nd.hilauncherdev.datamodel.AppContextHolder.getLauncher();

		/**
		 * 普通文件夹直接移除*/
		if (folderInfo.iconType == CellFinder.FOLDER_TYPE_NORMAL) {
			// A normal folder is removed at once, with no confirmation.
			removeItemFromWorkspace(launcher, folderInfo, target, view);
		} else {
			// The two dynamic folder types get their own name in the prompt; any other type keeps
			// the initial title.
			if (folderInfo.iconType == CellFinder.TYPE_FIRST) {
				title = launcher.getText(R.string.folder_recent_installed);
			} else if (folderInfo.iconType == CellFinder.TYPE_SECOND) {
				title = launcher.getText(R.string.folder_recent_running);
			}
			String titleinfo = launcher
					.getString(
							R.string.delete_tip_4_dynamic_foler, title);
			DialogInterface.OnClickListener l = new DeleteFolderItemListener(
					launcher, folderInfo, target, view);

			DialogInterface.OnClickListener deletedl = new FolderDismissListener();

			CommonDialog dlg = DialogViewFactory.createTwoButtonDialog(
					launcher, launcher.getText(titleid), titleinfo, l, deletedl);

			dlg.show();
		}

	}

	/**
	 * An item dropped on the delete zone: its record is deleted and its view leaves the dock or the
	 * workspace page that holds it.
	 */
	public static void removeDroppedItem(Launcher launcher, ItemInfo info, View view) {
		// The record is deleted first, even when the view is null or already detached.
		LauncherModel.deleteItemFromDatabase(launcher, info);
		if (view != null && view.getParent() instanceof ViewGroup) {
			// A dock item is recognised by its parent's parent being the dockbar, and it goes
			// through removeDockView; without a dockbar, the plain parent removal is used.
			if (launcher.dockbar != null && view.getParent().getParent() == launcher.dockbar) {
				launcher.dockbar.removeDockView(view);
			} else {
				((ViewGroup) view.getParent()).removeView(view);
			}
			if (view instanceof com.nd.hilauncherdev.launcher.drag.DragListener) {
				launcher.getDragController().removeDragListener((com.nd.hilauncherdev.launcher.drag.DragListener) view);
			}
		}
	}

	static void removeItemFromWorkspace(final Launcher launcher,
										final CellFinder info,
										final TouchTarget target,
										final View view) {
		// A null target removes no view and deletes no record.
		if (target != null) {
			// The page is chosen by target.screen, and target.cellView is preferred over the
			// passed view.
			ViewGroup cellLayout = launcher.getWorkspace()
					.getCellLayoutAt(
							target.screen);
			if (null == target.cellView)
				cellLayout.removeView(view);
			else
				cellLayout.removeView(target.cellView);
			if (target.cellView instanceof com.nd.hilauncherdev.launcher.drag.DragListener)
				launcher.getDragController().removeDragListener((com.nd.hilauncherdev.launcher.drag.DragListener) target.cellView);
			LauncherModel
					.deleteItemFromDatabase(launcher, info);
			// The workspace is refreshed only after both the view and the record are gone.
			launcher.refreshWorkspace();
		}
	}
}
