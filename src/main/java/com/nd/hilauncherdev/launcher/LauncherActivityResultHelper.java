/*
 * Routes each result that comes back to the launcher activity, keyed by request code and result
 * code, to a handler that updates the workspace, dock, drawer, folders or the item database.
 * handleActivityResult clears the restarting flag and handles the crop and home-chooser codes
 * itself. It offers every other result to dispatchResult, which splits cancelled results from
 * successful ones, and runs its own switch for the shortcut and widget flows only when
 * dispatchResult returns false and the result is RESULT_OK. Some flows re-enter: addAppWidget
 * either starts a widget's configure activity with code 5 or calls handleActivityResult with code
 * 5 directly, and both routes end in completeAddAppWidget. Handlers share launcher state such as
 * pendingView, savedAppWidgetId, the clicked view and the folder editing view, and adds made while
 * the workspace is in spring mode are posted to run after that mode is exited.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.View;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropWallpaperActivity;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.drawer.apphide.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 * 处理Launcher的onActivityResult返回结果
 */
public class LauncherActivityResultHelper {

	public static void handleActivityResult(final int requestCode,
			final int resultCode, final Intent data, final Launcher launcher) {

		// Cleared before anything else, so the isRestarting() value that the add paths later pass
		// to addInScreen reflects this reset.
		launcher.setRestarting(false);

		if (requestCode == 13) {
			// When CropHelper yields a result, its path is handed to CropWallpaperActivity as
			// "image_path"; a null result ends handling with nothing started.
			com.nd.hilauncherdev.kitset.crop.CropResult result = com.nd.hilauncherdev.kitset.crop.CropHelper.handleResult(launcher,
					requestCode, resultCode, data, false);
			if (result != null) {
				final Intent intent = new Intent();
				intent.setClass(launcher, CropWallpaperActivity.class);
				intent.putExtra("image_path", result.path);
				launcher.startActivity(intent);
			}
		} else {
			if (requestCode == 2010) {
				try {
					final Intent intent = new Intent(Intent.ACTION_MAIN);
					// On ROMs that DeviceUtil flags as custom or vendor, the intent is pinned to
					// the platform ResolverActivity so a chooser is shown; elsewhere the system
					// resolves the HOME intent itself.
					if (DeviceUtil.isCustomRom()
							|| DeviceUtil.isVendorRom()) {
						intent.setComponent(new ComponentName("android",
								"com.android.internal.app.ResolverActivity"));
					}
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addCategory(Intent.CATEGORY_HOME);
					launcher.startActivity(intent);
					// Returns only after a successful start; if startActivity throws, the
					// exception is printed and the result falls through to dispatchResult below.
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// dispatchResult gets first claim on every code; this switch runs only for codes it
			// declines, and only for RESULT_OK.
			if (!dispatchResult(launcher, data, requestCode, resultCode)) {
				final Workspace workspace = launcher.getLauncherWorkspace();
				if (resultCode == Activity.RESULT_OK) {
					switch (requestCode) {
					case 1:
						// In spring mode the mode is exited and the add is posted 500 ms later;
						// the screen index is read when the runnable runs, not when it is posted.
						if (workspace.isOnSpringMode()) {
							workspace.exitSpringMode();
							workspace.postDelayed(new Runnable() {
								@Override
								public void run() {
									completeAddShortcut(data, workspace.getCurrentScreen(), launcher);
								}
							}, 500);
						} else {
							completeAddShortcut(data, workspace.getCurrentScreen(), launcher);
						}
						break;
					case 5:
						if (workspace.isOnSpringMode()) {
							workspace.exitSpringMode();
							workspace.postDelayed(new Runnable() {
								@Override
								public void run() {
									completeAddAppWidget(data, launcher);
								}
							}, 500);
						} else {
							completeAddAppWidget(data, launcher);
						}
						break;
					case 7:
						// processShortcut starts a further activity with code 6 or 1, and a code 1
						// result comes back through the case above.
						processShortcut(data, launcher);
						break;
					case 9:
						// addAppWidget either opens the widget's configure activity or completes
						// the add at once.
						addAppWidget(data, launcher);
						break;
					case 14:
						// 如果没有返回的appWidgetId，使用保存的appWidgetId
						int tmpAppWidgetId = -1;
						if (data != null) {
							tmpAppWidgetId = data.getIntExtra(
									AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
						}

						// A fresh intent carries only the chosen id, because addAppWidget and the
						// code 5 path read nothing but EXTRA_APPWIDGET_ID from it.
						Intent createIntent = new Intent(
								AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						if (tmpAppWidgetId == -1) {
							if (launcher.savedAppWidgetId != -1) {
								createIntent.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										launcher.savedAppWidgetId);
								addAppWidget(createIntent, launcher);
							}
						} else {
							createIntent.putExtra(
									AppWidgetManager.EXTRA_APPWIDGET_ID,
									tmpAppWidgetId);
							addAppWidget(createIntent, launcher);
						}
						break;

					case 2009:
						// The result is forwarded to the edit view only when one exists.
						if (null != launcher && null != launcher.editView) {
							launcher.editView.onActivityResult(requestCode, resultCode,
									data);
						}
						
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 
	 * OnActivityResult处理
	 * 
	 * @return 若有处理返回则为true，无为false
	 */
	public static boolean dispatchResult(Launcher launcher, final Intent data, int requestCode, int resultCode) {
		// 0 is Activity.RESULT_CANCELED; every other code, including RESULT_OK and any custom
		// value, goes to handleOkResult.
		if (resultCode == 0) {
			return handleCanceledResult(launcher, data, requestCode);
		} else {
			return handleOkResult(launcher, data, requestCode);
		}

	}

	/**
	 * 处理Activity取消返回的Result
	 */
	private static boolean handleCanceledResult(Launcher launcher, final Intent data, int requestCode) {
		// Cancelled codes 5 and 9 return true, so the caller's switch is skipped. Code 11003
		// removes the placeholder but returns false, which is harmless because that switch does
		// nothing for a cancelled result.
		switch (requestCode) {
		case 5:
		case 9:
			return handleAppWidgetCanceled(launcher, data);

		case 11003:
			removePendingView(launcher, false);
			break;
		}
		return false;
	}

	/**
	 * Removes the placeholder view from the CellLayout at the screen recorded in its ShortcutInfo,
	 * deletes its database row and clears pendingView. The error toast is shown only when
	 * isShowError is set. If the view has no tag, pendingView is left as it is.
	 */
	private static void removePendingView(final Launcher launcher, boolean isShowError) {
		View pendingView = launcher.pendingView;
		if (pendingView != null) {
			ShortcutInfo ai = (ShortcutInfo) pendingView.getTag();
			if (ai != null) {
				CellLayout cl = (CellLayout) launcher.getWorkspace().getChildAt(ai.screen);
				cl.removeView(pendingView);
				// 数据库删除记录
				LauncherModel.deleteItemFromDatabase(launcher, ai);
				launcher.pendingView = null;
				if (isShowError) {
					ToastNotifications.show(launcher, R.string.error_pick_contact);
				}
			}
		}
	}

	/**
	 * 
	 * 处理Activity运行成功返回的Result
	 * 
	 * @return 若有处理返回则为true，无为false
	 */
	private static boolean handleOkResult(final Launcher launcher, final Intent data, int requestCode) {
		// A true return stops the caller's switch. The deferred branches return true at once, even
		// though their work runs later on the workspace's message queue.
		switch (requestCode) {
		case 11:
			return handleChangeIcon(launcher, data);
		case 12:
			return handleChangeAppIcon(launcher, data);
		case 101:
			// This path and code 2003 wait 1000 ms after leaving spring mode; code 2006 waits 500
			// ms.
			if (launcher.workspace.isOnSpringMode()) {
				launcher.workspace.exitSpringMode();
				launcher.workspace.postDelayed(new Runnable() {
					@Override
					public void run() {
						handleAddApplications(launcher, data);
					}
				}, 1000);
				return true;
			}
			return handleAddApplications(launcher, data);
		case 102:
			return handleAddIconWidget(launcher, data);
		case 103:
			return handleRenameFolder(launcher, data);
		case 104:
			return handleCreateFolder(launcher, data);
		case 105:
			return handleRenameIcon(launcher, data);
		case 106:
			return handleRenameAppIcon(launcher, data);
		case 2001: {
			boolean handled = handleDrawerResult(launcher, data);
			if (handled) {
				// After the drawer takes the picked apps, the hide-pending flag is set to the
				// inverse of whether the hide-app function is in use.
				AppHideHelper.setHidePending(!HideAppSettings.getInstance().isUseHideAppFunc());
			}
			return handled;
		}
		case 2002:
			return handleDrawerAdjustResult(launcher, data);
		case 2003:
			if (launcher.workspace.isOnSpringMode()) {
				launcher.workspace.exitSpringMode();
				launcher.workspace.postDelayed(new Runnable() {
					@Override
					public void run() {
						handleEditResult(launcher, data);
					}
				}, 1000);
				return true;
			}
			return handleEditResult(launcher, data);
		case 2004:
			return handlePasswordSettingResult(launcher, data);
		case 2005:
			return handlePasswordResult(launcher, data);
		case 2006:
			if (launcher.workspace.isOnSpringMode()) {
				launcher.workspace.exitSpringMode();
				launcher.workspace.postDelayed(new Runnable() {
					@Override
					public void run() {
						handleAddToDock(launcher, data);
					}
				}, 500);
				return true;
			}
			return handleAddToDock(launcher, data);
		case 2007:
			return handleFolderUnlockResult(launcher, data);
		case 11001:
		case 11002:
		case 11004:
			return handleVoiceResults(launcher, data, requestCode);
		case 11003:
			return handlePickContact(launcher, data);
		case 11005:
			return handleForceCreateFolder(launcher, data);
		default:
			break;
		}
		return false;
	}

	/**
	 * Returns true in every path, so a wrong password is consumed with a toast. The "type" extra,
	 * or -1 when it is absent, is passed on to onFolderUnlocked.
	 */
	private static boolean handleFolderUnlockResult(Launcher launcher, final Intent data) {
		if (data.getBooleanExtra("success", false)) {

			int requestCode = data.getIntExtra("type", -1);
			launcher.getFolderHelper().onFolderUnlocked(requestCode);
		} else {
			ToastNotifications.show(launcher, R.string.folder_encript_entrance_pwd_wrong);
		}
		return true;
	}

	/**
	 * 处理更换图标返回结果
	 */
	private static boolean handleChangeIcon(Launcher launcher, final Intent data) {
		// Works on the view last clicked on the workspace or dock. Returns false only when there
		// is no such view, and true otherwise, even if its tag is not a ShortcutInfo.
		View  tempView = launcher.getClickView();
		if (tempView != null) {
			Object tag = tempView.getTag();
			if (tag instanceof ShortcutInfo) {
				ShortcutInfo appInfo = (ShortcutInfo) tag;
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("icon");
				// A missing "isDefault" extra counts as true, so customIcon becomes false.
				boolean isDefault = data.getBooleanExtra("isDefault", true);
				appInfo.iconBitmap = bitmap;
				appInfo.customIcon = !isDefault;
				// Only these two view types are repainted; for any other view the model and the
				// database are still updated.
				if (tempView instanceof IconMaskTextView) {
					IconMaskTextView iconTemp = (IconMaskTextView) tempView;
					iconTemp.setIcon(bitmap);
					iconTemp.invalidate();
				} else if (tempView instanceof DockbarCell) {
					DockbarCell dockTemp = (DockbarCell) tempView;
					dockTemp.setIcon(bitmap);
					dockTemp.invalidate();
				
				}
				applyIconChange(launcher, data, appInfo, isDefault);
			}
			return true;
		}
		return false;

	}

	/**
	 * 处理app图标更换
	 */
	private static boolean handleChangeAppIcon(Launcher launcher, final Intent data) {

		// The target is the folder's editing view, or its child with id item_view when the editing
		// view is not an AppMaskTextView itself.
		AppMaskTextView iconTemp = null;
		View tempView = null;
		// A NullPointerException from this lookup is caught and reported as not handled instead of
		// reaching the activity.
		try {
			tempView = launcher.getFolderHelper().getEditingView();
			if (tempView != null) {
				if (tempView instanceof AppMaskTextView) {
					iconTemp = (AppMaskTextView) tempView;
				} else {
					iconTemp = (AppMaskTextView) tempView.findViewById(R.id.item_view);
				}
			} else {
				return false;
			}
		} catch (NullPointerException e) {
			// 文件夹未打开的时候直接返回
			e.printStackTrace();
			return false;
		}

		if (iconTemp != null) {

			if (iconTemp.getTag() instanceof ShortcutInfo) {
				ShortcutInfo appInfo = (ShortcutInfo) iconTemp.getTag();
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("icon");
				// 是否默认
				boolean isDefault = data.getBooleanExtra("isDefault", true);
				appInfo.iconBitmap = bitmap;
				appInfo.customIcon = !isDefault;

				iconTemp.setIcon(bitmap);
				iconTemp.invalidate();

				applyIconChange(launcher, data, appInfo, isDefault);
			}
			return true;
		}
		return false;
	}

	/**
	 * 改变appicon 文件夹icon
	 */
	private static void applyIconChange(final Launcher launcher, final Intent data, ShortcutInfo tag,
			boolean isDefault) {
		// Picks what to store. With a custom icon, itemType 1 stores the bitmap bytes with
		// iconType 1, and other types store only the bytes. With a default icon, itemType 1 stores
		// null icon and type when "isDockSpecialIcon" is set, a null icon with type 0 when
		// "isShortcutIconResourceExist" is set, and otherwise the bytes with type 1. Other types
		// clear the icon.
		if (!isDefault) {
			if (tag.itemType == 1) {
				updateIconAndType(launcher, tag, BitmapUtils2.toByteArray(tag.iconBitmap), 1);
			} else {
				updateItemIcon(launcher, tag, BitmapUtils2.toByteArray(tag.iconBitmap));
			}
		} else {
			if (tag.itemType == 1) {
				boolean isIconResExist = data.getBooleanExtra("isShortcutIconResourceExist", false);
				boolean isDockSpecialIcon = data.getBooleanExtra("isDockSpecialIcon", false);
				if (isDockSpecialIcon) {
					updateIconAndType(launcher, tag, null, null);
				} else {
					if (isIconResExist) {
						updateIconAndType(launcher, tag, null, 0);
					} else {
						updateIconAndType(launcher, tag, BitmapUtils2.toByteArray(tag.iconBitmap), 1);
					}
				}

			} else {
				updateItemIcon(launcher, tag, null);
			}
		}
	}

	/**
	 * 更新icon和icontype
	 */
	private static void updateIconAndType(Context context, ShortcutInfo tag, byte[] intent, Integer iconType) {
		// Writes the icon bytes from the byte-array parameter and the iconType into the row for
		// tag.id; a null argument is stored as a NULL column value.
		Uri uri = LiveFolderUris.getContentUri(tag.id, false);
		final ContentResolver resolver = context.getContentResolver();
		final ContentValues values = new ContentValues();
		values.put("icon", intent);
		values.put("iconType", iconType);
		// An empty title is refilled from the activity label that the package manager resolves,
		// which updates the in-memory item and also lets this update write the title.
		if (StringUtils.isEmpty(tag.title)) {
			PackageManager packageManager = context.getPackageManager();
			tag.title = PackageUtil.getActivityLabel(tag.intent, packageManager);
		}
		// If PackageUtil returns null for the app name, the stored title is left as it is.
		if (tag.title != null) values.put("title", tag.title.toString());
		resolver.update(uri, values, null, null);
	}

	/**
	 * 改变app icon和文件夹icon
	 */
	private static void updateItemIcon(Context context, ShortcutInfo tag, byte[] intent) {
		// Same as updateIconAndType, but the iconType column is left untouched.
		Uri uri = LiveFolderUris.getContentUri(tag.id, false);
		final ContentResolver resolver = context.getContentResolver();
		final ContentValues values = new ContentValues();
		values.put("icon", intent);
		if (StringUtils.isEmpty(tag.title)) {
			PackageManager packageManager = context.getPackageManager();
			tag.title = PackageUtil.getActivityLabel(tag.intent, packageManager);
		}
		if (tag.title != null) values.put("title", tag.title.toString());
		resolver.update(uri, values, null, null);
	}

	private static boolean handleAddIconWidget(Launcher launcher, final Intent data) {
		// The returned intent, with all its extras, is rebroadcast under this action so that a
		// receiver can add the icon.
		data.setAction("com.nd.hilauncherdev.widget.iconapp.ICON_ADD");
		launcher.sendBroadcast(data);
		return true;
	}

	/**
	 * Puts each returned app into the vacant 1x1 cells of the current layout, in list order.
	 * Example: with 5 apps and 3 vacant cells, three are added, the toast fires at i = 3 and the
	 * method returns false. onAppsAdded and the refresh are then skipped, while the three added
	 * items stay.
	 */
	static boolean handleAddApplications(Launcher launcher, final Intent data) {
		// getExtras() must be non-null here; the "result" extra is read as a list of
		// SerializableAppInfo.
		ArrayList<SerializableAppInfo> apps = (ArrayList<SerializableAppInfo>) data.getExtras().getSerializable(
				"result");

		if (apps != null && !apps.isEmpty()) {
			// 检查是否有足够的空间
			final int addCount = apps.size();
			// The vacancy list is computed once before the loop, so app i takes entry i of this
			// list.
			ArrayList<int[]> addCell = launcher.workspace.getCurrentCellLayout().findVacantCells(1, 1, null);
			for (int i = 0; i < addCount; i++) {
				if (i >= addCell.size()) {
					// 告知用户空间不够
					ToastNotifications.show(launcher, R.string.out_of_space);
					return false;
				}

				int[] xy = addCell.get(i);
				ShortcutInfo app = new ShortcutInfo(apps.get(i));
				app.container = -1L;

				// 网页快捷方式
				if (app.itemType == 2034) {
					// A web shortcut gets a new intent with the WEB_APP_CLIENT action and
					// NEW_TASK, which carries over only the "extra_webapp_id" extra from the
					// original.
					final String weburl = apps.get(i).intent
							.getStringExtra("extra_webapp_id");
					final Intent weblink = new Intent("com.daldato.dxhome.WEB_APP_CLIENT");
					weblink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					weblink.putExtra("extra_webapp_id", weburl);
					app.intent = weblink;
				}

				launcher.workspace.addApplication(app, xy[0], xy[1]);
			}

			// The layout refresh runs only on Jelly Bean (API 16) and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				launcher.workspace.refreshLayout();
			}
		}

		// Also runs when the list is null or empty.
		launcher.onAppsAdded();
		launcher.scheduleRefresh(500);
		return true;
	}

	/**
	 * Frees the widget id of the cancelled add when the result carries one; returns true even
	 * without data.
	 */
	private static boolean handleAppWidgetCanceled(Launcher launcher, final Intent data) {
		// 取消添加部件
		if (data != null) {
			int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			if (appWidgetId != -1) {
				launcher.getWidgetHost().deleteAppWidgetId(appWidgetId);
			}
		}
		return true;
	}

	/**
	 * 
	 * 处理语音搜索返回结果
	 */
	private static boolean handleVoiceResults(Launcher launcher, final Intent data, int requestCode) {
		// Code 11001 goes to the drawer search box; 11002 and 11004 both go to the navigation
		// view. results is null when the extra is missing, and true is returned even with null
		// data.
		if (data != null) {
			ArrayList<String> results = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (11001 == requestCode) {
				launcher.getDrawerView().getSearchBox().onResults(results);
			} else if (11002 == requestCode) {
				launcher.getNavigationView().onResults(results);
			} else if (11004 == requestCode) {
				launcher.getNavigationView().onResults(results);
			}
		}
		return true;
	}

	private static boolean handlePickContact(Launcher launcher, final Intent data) {
		// Fills the ShortcutInfo on the pendingView placeholder from the picked contact. An empty
		// cursor or any exception removes the placeholder and shows the pick-contact error.
		IconMaskTextView iconTemp = (IconMaskTextView) launcher.pendingView;
		ShortcutInfo appInfo = (ShortcutInfo) iconTemp.getTag();
		if (appInfo != null) {
			Uri uri = data.getData();
			Cursor cursor = null;
			try {
				cursor = launcher.getContentResolver().query(uri, null, null, null, null);
				if (cursor.moveToFirst()) {
					Intent contactIntent = new Intent();

					contactIntent.setData(uri);
					// The shortcut opens the contact through the QUICK_CONTACT action with the
					// contact URI, mode extra 3, and the NEW_TASK and CLEAR_TOP flags.
					contactIntent.setAction("com.android.contacts.action.QUICK_CONTACT");
					contactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					contactIntent.putExtra("mode", 3);

					// The default contact drawable is set as both bitmap and resource, so the item
					// has an icon before any photo loads.
					appInfo.iconBitmap = BitmapFactory.decodeResource(launcher.getResources(),
							R.drawable.searchbox_icon_default_contact);
					appInfo.iconResource = Intent.ShortcutIconResource.fromContext(launcher,
							R.drawable.searchbox_icon_default_contact);
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
					appInfo.title = name;
					appInfo.intent = contactIntent;

					iconTemp.setTitle(name);

					// With a PHOTO_ID, the thumbnail loads asynchronously through
					// ContactPhotoCallback, which receives the item and the view. Without one, the
					// default icon is shown and every field of the item is written to its row
					// here.
					if (id != null) {
						ThumbnailLoader.getInstance().loadThumbnail(launcher, id,
								101, false, new ContactPhotoCallback(appInfo,
										iconTemp, launcher));
					} else {
						iconTemp.setIcon(appInfo.iconBitmap);
						iconTemp.invalidate();
						final ContentValues values = new ContentValues();
						final ContentResolver resolver = launcher.getContentResolver();
						appInfo.fillContentValues(values);
						resolver.update(LiveFolderUris.getContentUri(appInfo.id, false), values, null, null);
					}
				} else {
					removePendingView(launcher, true);
				}
			} catch (Exception e) {
				// Any failure in the query, the column reads or the update removes the placeholder
				// and shows the error toast.
				removePendingView(launcher, true);
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// Cleared in every path, including when the placeholder has no ShortcutInfo.
		launcher.pendingView = null;
		return true;
	}

	/**
	 * 强制创建一个抽屉文件夹
	 */
	private static boolean handleForceCreateFolder(final Launcher launcher, Intent data) {
		// Returns false when there is no drawer or when itemType is 10. The "ComponentName" extra
		// is a flattened component string; unflattenFromString returns null when it has no '/'.
		final DrawerMainView drawer = (DrawerMainView) launcher.getDrawerView();
		if (drawer == null) {
			return false;
		}
		String packName = data.getStringExtra("ComponentName");
		int type = data.getIntExtra("itemType", 0);
		if (type == 10) { // 无效类型，直接返回
			return false;
		}

		// prepareFolderCreation runs before the current page is read, and the new folder is tied
		// to that page.
		drawer.prepareFolderCreation();
		final SlidingPage item = drawer.getSlidingView().getCurrentPage();
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		ComponentName componentName = ComponentName.unflattenFromString(packName);
		shortcutInfo.componentName = componentName;
		final TaggedPosition taggedPosition = new TaggedPosition(shortcutInfo, item);
		drawer.createFolder(taggedPosition);

		if (launcher != null) {
			launcher.onDrawerFolderCreated();
		}

		return true;
	}

	/**
	 * 处理文件夹重命名
	 */
	private static boolean handleRenameFolder(Launcher launcher, final Intent data) {
		// In edit mode the open folder is renamed. Otherwise the folder named by the "id" extra,
		// or -1 when it is absent, gets the new title.
		if (launcher.isInEditMode()) {
			launcher.getFolderHelper().renameOpenFolder(data.getStringExtra("name"));
		} else {
			String name = data.getStringExtra("name");

			long newFolderId = data.getLongExtra("id", -1);

			launcher.updateFolderTitle(newFolderId, name);
		}
		return true;
	}

	/**
	 * Rejects an empty name and renames only an IconMaskTextView. The row updated is the one named
	 * by the "id" extra, not the tag's id; requestLayout runs because a new title can change the
	 * measured size.
	 */
	private static boolean handleRenameIcon(Launcher launcher, final Intent data) {
		View tempView = launcher.getClickView();
		if (tempView != null) {
			String name = data.getStringExtra("name");
			long newFolderId = data.getLongExtra("id", -1);
			if (StringUtils.isEmpty(name)) {
				return false;
			} else {
				if (tempView instanceof IconMaskTextView) {
					ShortcutInfo shortInfo = (ShortcutInfo) tempView.getTag();
					shortInfo.title = name;
					IconMaskTextView iconTemp = (IconMaskTextView) tempView;
					iconTemp.setTitle(name);
					iconTemp.requestLayout();
					iconTemp.invalidate();
					final ContentValues values = new ContentValues();
					final ContentResolver resolver = launcher.getContentResolver();
					values.put("title", name);
					resolver.update(LiveFolderUris.getContentUri(newFolderId, false), values, null, null);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same steps as handleRenameIcon, applied to the folder editing view or its item_view child,
	 * with a missing folder treated as not handled.
	 */
	private static boolean handleRenameAppIcon(Launcher launcher, final Intent data) {
		AppMaskTextView iconTemp = null;
		View tempView = null;
		try {
			tempView = launcher.getFolderHelper().getEditingView();
			if (tempView == null) {
				return false;
			}
		} catch (NullPointerException e) {
			// 文件夹未打开的时候直接返回
			e.printStackTrace();
			return false;
		}
		String name = data.getStringExtra("name");
		long newFolderId = data.getLongExtra("id", -1);
		if (StringUtils.isEmpty(name)) {
			return false;
		}
		if (tempView instanceof AppMaskTextView) {
			iconTemp = (AppMaskTextView) tempView;
		} else {
			iconTemp = (AppMaskTextView) tempView.findViewById(R.id.item_view);
		}
		if (iconTemp != null) {
			((ShortcutInfo) iconTemp.getTag()).title = name;
			iconTemp.setTitle(name);
			iconTemp.invalidate();
			final ContentValues values = new ContentValues();
			final ContentResolver resolver = launcher.getContentResolver();
			values.put("title", name);
			resolver.update(LiveFolderUris.getContentUri(newFolderId, false), values, null, null);
			return true;
		}

		return false;
	}

	/**
	 * The "result" list is passed to the open folder unchecked; returns true.
	 */
	private static boolean handleCreateFolder(Launcher launcher, final Intent data) {
		launcher.getFolderHelper().addAppsToOpenFolder((ArrayList<SerializableAppInfo>) data
				.getSerializableExtra("result"));
		return true;
	}

	/**
	 * Same pattern as handleFolderUnlockResult, but success goes to onPasswordVerified.
	 */
	private static boolean handlePasswordResult(Launcher launcher, final Intent data) {
		boolean success = data.getBooleanExtra("success", false);

		if (success) {
			int requestCode = data.getIntExtra("type", -1);
			launcher.getFolderHelper().onPasswordVerified(requestCode);
		} else {
			ToastNotifications.show(launcher, R.string.folder_encript_entrance_pwd_wrong);
		}
		return true;
	}

	/**
	 * Null data counts as failure. With data, the "type" flag is passed on, and the success toast
	 * is suppressed when "isClear" is true.
	 */
	private static boolean handlePasswordSettingResult(Launcher launcher, final Intent data) {
		if (data != null) {
			int flag = data.getIntExtra("type", -1);
			launcher.getFolderHelper().onPasswordChanged(flag);
			if (!data.getBooleanExtra("isClear", false)) {
				ToastNotifications.show(launcher, R.string.folder_encript_setting_pwd_success);
			}
		} else {
			ToastNotifications.show(launcher, R.string.folder_encript_setting_pwd_failed);
		}
		return true;
	}

	/**
	 * The drawer view is cast to DrawerMainView; returns true even when there is no drawer.
	 */
	private static boolean handleDrawerResult(Launcher launcher, final Intent data) {
		if (launcher.getDrawerView() != null) {
			((DrawerMainView) launcher.getDrawerView()).onAppsPicked(data);
		}
		return true;
	}

	/**
	 * Passes the result to the drawer's onFolderCreated and returns true.
	 */
	private static boolean handleDrawerAdjustResult(Launcher launcher, final Intent data) {
		((DrawerMainView) launcher.getDrawerView()).onFolderCreated(data);
		return true;
	}

	/**
	 * Adds the items through LauncherEditHelper, then schedules a refresh in 300 ms.
	 */
	static boolean handleEditResult(Launcher launcher, final Intent data) {

		com.nd.hilauncherdev.launcher.edit.LauncherEditHelper.addFromResult(launcher, data);
		launcher.scheduleRefresh(300);
		return true;
	}

	/**
	 * 处理抽屉文件夹和dock文件夹多选的逻辑
	 */
	static boolean handleAddToDock(Launcher launcher, final Intent data) {
		ArrayList<SerializableAppInfo> apps = (ArrayList<SerializableAppInfo>) data.getExtras().getSerializable(
				"result");
		if (apps != null && !apps.isEmpty()) {
			// 检查是否有足够的空间
			final int addCount = apps.size();
			ArrayList<int[]> addCell = launcher.workspace.getCurrentCellLayout().findVacantCells(1, 1, null);
			for (int i = 0; i < addCount; i++) {
				if (i >= addCell.size()) {
					// 告知用户空间不够
					ToastNotifications.show(launcher, R.string.out_of_space);
					return false;
				}
				int[] xy = addCell.get(i);
				ShortcutInfo shortcutInfo = LauncherItemFactory.createShortcut(launcher, xy[0], xy[1], (apps
						.get(i)).title.toString());

				// 添加到dock栏
				if (shortcutInfo != null) {
					launcher.dockbar.addItem(shortcutInfo);
				}
				launcher.scheduleRefresh(300);
			}
		}

		return true;
	}

	/**
	 * If the shortcut title matches the group_applications string, an activity picker over
	 * launcher activities opens with code 6. Otherwise the returned intent is launched again with
	 * code 1, and case 1 completes the add.
	 */
	private static void processShortcut(final Intent data, final Launcher launcher) {
		final String extraName = launcher.getResources().getString(R.string.group_applications);
		final String title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

		// 是否添加抽屉文件夹
		if (extraName != null && extraName.equals(title)) {
			final Intent pickIntent = new Intent(Intent.ACTION_MAIN, null);
			pickIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			final Intent pickforResultIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
			pickforResultIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
			launcher.startActivityForResult(pickforResultIntent, 6);
		} else {
			launcher.startActivityForResult(data, 1);
		}
	}

	/**
	 * Returns without adding when no empty cell is found. The model adds and stores the shortcut,
	 * and the refresh is scheduled whether or not a view is placed.
	 */
	static void completeAddShortcut(final Intent data, int currentScreen, final Launcher launcher) {
		int[] cell = LauncherCellFinder.findEmptyCell(launcher);
		if (cell == null) {
			return;
		}

		ShortcutInfo shortcutInfo = launcher.getModel().addShortcut(launcher,
				data, currentScreen, cell, false);
		// After a size change only the model entry is added, and no view is placed here.
		if (false == launcher.isSizeChanged()) {
			final View view = DragViewFactory.createShortcutView(launcher,
					shortcutInfo);
			launcher.getWorkspace().addInScreen(
					view,
					currentScreen,
					cell[0],
					cell[1],
					shortcutInfo.spanX,
					shortcutInfo.spanY,
					launcher.isRestarting(),
					false);
		}

		launcher.scheduleRefresh(300);
	}

	/**
	 * With a configure activity, that activity is started with code 5, so an OK result reaches
	 * completeAddAppWidget through case 5 and a cancel frees the id. Without one, the same path is
	 * entered directly with this intent.
	 */
	private static void addAppWidget(Intent data, final Launcher launcher) {
		int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidget = launcher.getAppWidgetManager().getAppWidgetInfo(appWidgetId);
		if (appWidget.configure != null) {
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidget.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			SystemUtil.startActivityForResultSafely(launcher, intent, 5);
		} else {
			handleActivityResult(5,
					Activity.RESULT_OK, data, launcher);
		}
	}

	/**
	 * Computes the widget's span, finds a cell, stores the item, then creates and places its host
	 * view. When there is no room, the widget id is freed.
	 */
	static void completeAddAppWidget(final Intent data, final Launcher launcher) {
		final Workspace workspace = launcher.getLauncherWorkspace();
		// Exit spring loaded mode if necessary after adding the widget
		workspace.exitSpringModeIfNeeded();
		int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidget = launcher.getAppWidgetManager().getAppWidgetInfo(appWidgetId);

		// A span parsed from the label is oriented to the provider's shape; otherwise the smaller
		// of the min and max spans is used. Example: a parse of {1,4} with minWidth 200 and
		// minHeight 100 becomes {4,1}, then on a 4x4 grid no clamp is needed, while {5,1} would
		// clamp to {4,1}.
		int spanXY[] = LauncherEditView.parseSize(appWidget.label);
		if (spanXY == null) {
			spanXY = new int[2];
			// 默认使用最小设置
			int[] min = CellSizeCalculator.getMinSpan(launcher, appWidget);
			int[] max = CellSizeCalculator.getMaxSpan(launcher, appWidget);
			spanXY[0] = Math.min(min[0], max[0]);
			spanXY[1] = Math.min(min[1], max[1]);
		} else {
			if (appWidget.minWidth > appWidget.minHeight) {
				int w = Math.max(spanXY[0], spanXY[1]);
				int h = Math.min(spanXY[0], spanXY[1]);
				spanXY[0] = w;
				spanXY[1] = h;
			} else {
				int w = Math.min(spanXY[0], spanXY[1]);
				int h = Math.max(spanXY[0], spanXY[1]);
				spanXY[0] = w;
				spanXY[1] = h;
			}
		}

		if (spanXY[0] > CellSizeCalculator.getCountX()) {
			spanXY[0] = CellSizeCalculator.getCountX();
		}
		if (spanXY[1] > CellSizeCalculator.getCountY()) {
			spanXY[1] = CellSizeCalculator.getCountY();
		}

		// A null result means no cell fits, so the allocated id is deleted and nothing is stored.
		int[] cellXY = LauncherCellFinder.findCellOrToast(launcher,
				spanXY[0], spanXY[1], null);

		if (cellXY == null) {
			if (appWidgetId != -1) {
				launcher.getWidgetHost().deleteAppWidgetId(appWidgetId);
			}
			return;
		}

		final ItemInfo2 launcherInfo = new ItemInfo2(appWidgetId);
		launcherInfo.cellX = cellXY[0];
		launcherInfo.cellY = cellXY[1];
		// toCellSpan converts spanXY into the spans stored on the item, and these stored spans,
		// not spanXY, are used for placement.
		int[] cellWH = CellSizeCalculator.toCellSpan(spanXY[0], spanXY[1], null);
		launcherInfo.spanX = cellWH[0];
		launcherInfo.spanY = cellWH[1];

		// Container -100 and the current screen are set before the item is inserted into the
		// database.
		launcherInfo.container = -100L;
		launcherInfo.screen = workspace.getCurrentScreen();

		LauncherModel.addItemToDatabase(
				launcher, launcherInfo, false);

		// The host view is created only when the size is unchanged; the database row exists either
		// way.
		if (false == launcher.isSizeChanged()) {
			launcherInfo.hostView = launcher.getWidgetHost().createView(
					launcher, appWidgetId, appWidget);
			((AppWidgetHostView) launcherInfo.hostView).setAppWidget(appWidgetId, appWidget);
			launcherInfo.hostView.setTag(launcherInfo);
			workspace.addInScreen(
					launcherInfo.hostView,
					workspace.getCurrentScreen(),
					cellXY[0],
					cellXY[1],
					launcherInfo.spanX,
					launcherInfo.spanY,
					launcher.isRestarting(),
					false);
		}

		// The refresh is scheduled 500 ms out, only after a cell was found and the item was
		// stored.
		launcher.scheduleRefresh(500);
	}
}
