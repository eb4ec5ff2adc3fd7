/*
 * Saves a list of launcher shortcuts as rows in AppTable, each one replacing any earlier row for
 * the same package and class. New rows are numbered after the highest position already in
 * container 0. A shortcut whose package belongs to a recommended folder is placed in that folder
 * instead. Calls are serialized on the shared singleton.
 */
package com.nd.hilauncherdev.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.holder.FolderAppInfo;
import com.nd.hilauncherdev.drawer.holder.RecommendManager;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

public class AppTableWriter {

	private static AppTableWriter _instance = null;

	private AppTableWriter() {
	}

	/**
	 * Creates the single instance lazily under the class lock, so concurrent callers all get the
	 * same writer.
	 */
	public static AppTableWriter getInstance() {
		synchronized (AppTableWriter.class) {
			if (_instance == null)
				_instance = new AppTableWriter();
			return _instance;
		}
	}

	/**
	 * Returns false for a null or empty list or on any exception, and true otherwise; each saved
	 * item gets its new row id.
	 */
	public boolean saveApps(Context context,
			List<ShortcutInfo> list) {
		synchronized (this) {
			if (list == null || list.size() == 0)
				return false;
			AppDatabase adb = AppDatabase.getInstance(context);
			Cursor cursor = null;
			try {
				int lastkeyorder;
				// Finds the last position in container 0. For example, if it is 5, three items get
				// positions 6, 7 and 8.
				cursor = adb.query(String.format(
						"select max(pos) from AppTable where con = %d",
						0));
				cursor.moveToNext();
				lastkeyorder = cursor.getInt(0);
				cursor.close();
				for (ShortcutInfo item : list) {
					ContentValues cv = new ContentValues();
					cv.put("sub_type", 2);
					if (item.componentName != null) {
						cv.put("pck", item.componentName.getPackageName());
						cv.put("cls", item.componentName.getClassName());
					}
					CharSequence title = item.title;
					// A missing or empty title falls back to the resolved activity's label, or to
					// an empty string.
					if (title == null || "".equals(title.toString())) {
						ResolveInfo rinf = PackageUtil
								.resolveActivity(item.intent,
										context.getPackageManager());
						if (rinf != null)
							title = rinf.loadLabel(context.getPackageManager());
					}
					cv.put("tit", title == null ? "" : title.toString());
					// The counter advances for every item, including those later moved into a
					// folder.
					lastkeyorder += 1;
					cv.put("pos", lastkeyorder);
					cv.put("time", item.time);
					cv.put("ishidden", item.hidden);

					cv.put("con", 0);

					// 若该应用属于推荐文件夹，则放入对应文件夹
					if (item.componentName != null) {
						FolderAppInfo m = RecommendManager.getInstance()
								.getRecommend(context,
										item.componentName.getPackageName());
						if (m != null) {
							String id = m.getId(context);
							if (id != null && !id.equals("")) {
								ShortcutInfo folderInfo = DrawerAppFinder.find(
										context, id);
								if (folderInfo != null) {
									cv.put("con", folderInfo.id);
								}
							}
						}
					}
					// Deleting the old row first keeps re-saved apps from being duplicated. Items
					// without a component are only inserted.
					if (item.componentName != null)
						adb.delete(
							"AppTable",
							"pck=? and cls=?",
							new String[] { item.componentName.getPackageName(),
									item.componentName.getClassName() });
					item.id = adb.add("AppTable", cv);
				}
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			} finally {
				// Closes the cursor if an exception came before its earlier close, and always
				// closes the database.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (adb != null) {
					adb.close();
				}
			}
		}
	}
}
