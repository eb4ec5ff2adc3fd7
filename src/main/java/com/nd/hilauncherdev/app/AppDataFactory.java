/*
 * Builds, stores and reads the drawer's app list in the AppTable of an app database obtained
 * through getDatabase. loadApps is the entry point: it first tries a reset path driven by two
 * SharedPreferences flags, then reads AppTable, and when that yields nothing it either migrates,
 * scans launcher activities and saves them, or repairs missing entries before reading again. Query
 * methods map AppTable rows by column position into DrawerItem or ShortcutInfo objects, taking
 * titles and icons from the shared AppCache and falling back to a default bitmap. Most methods
 * open the database themselves and close it before returning.
 */
package com.nd.hilauncherdev.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.app.database.AppTableQueries;
import com.nd.hilauncherdev.app.database.AppTableSql;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.hideapp.DefaultFolders;
import com.nd.hilauncherdev.drawer.t9.search.TextUtil;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用数据工厂
 */

public class AppDataFactory extends AppDataFactory2 {
	/**
	 * Lazily created singleton; getInstance creates it on the first call without any locking.
	 */
	private static AppDataFactory instance;
	public static AppDataFactory getInstance(){
		if(null == instance){
			instance =  new AppDataFactory();
		}
		return instance;
	}

	/**
	 * Private so instances come only from getInstance.
	 */
	private AppDataFactory() {
	}
	
	/**
	 * 获取程序列表
	 */

	public List loadApps(Context context) {
	
		// A non-null result here comes from the reset path and skips the normal read; null falls
		// through to a full AppTable read that includes folders.
		List result = this.loadAppsWithReset(context);
		if (result == null) result = queryApps(context, true);
		
		// Null or empty data leads either to first-run seeding or to a drawer repair, as
		// DataChangeNotifier.needsDrawerFix decides.
		if (result == null || result.size() <= 0) {
			if(!DataChangeNotifier.needsDrawerFix(context)){
				try {
					// When migrateFromDx reports false, the table is seeded from the package
					// manager scan, with ids starting at 1.
					if(!DxDataMigrator.getInstance().migrateFromDx(context)){
						//数据迁移未成功，采用默认数据初始化
						result = scanInstalledApps(context, null);
						//将数据存入数据库
						saveApps(context, result);
					}else{
						//迁移成功，从数据库读取
						result = queryApps(context, true);
					}
				} catch (Exception e) {
					// Any failure during migration falls back to the same scan-and-save seeding,
					// so an exception does not leave the drawer empty.
					e.printStackTrace();
					//采用默认数据初始化
					result = scanInstalledApps(context, null);
					//将数据存入数据库
					saveApps(context, result);
				}
				//新安装时写入默认文件夹及应用项
				DefaultFolders.getInstance().saveAll(context);
				// Read again after DefaultFolders.saveAll so the returned list includes the
				// default folders just written, ordered by con, pos.
				result = queryApps(context, true);
			}else{
				// Repair path: fixDrawerApps adds rows only when fewer drawer apps are counted
				// than launcher activities exist.
				fixDrawerApps(context);//修复抽屉中丢失的应用
				result = queryApps(context, true);
				// If the table is still empty, the scanned list is returned without being saved,
				// so the next load runs this branch again.
				if(result==null || result.size()==0)
					result = scanInstalledApps(context, null);//采用默认数据初始化
			}
		}
		return result;
	}

	/**
	 * 将程序数据存入数据库
	 */
	public synchronized boolean saveApps(Context c,List list){
		boolean success = false;
		if (list == null || list.size() == 0)
			return success;
		try {
			AppDatabase db = getDatabase(c);
			// One slot more than the list: index 0 holds the sequence reset, and slots 1 to n hold
			// one insert per item in list order.
			String[] sqlList = new String[list.size()+1];
			// Setting AppTable's sequence to 0 alongside the delete below means rows given an
			// autoincrement id are numbered from 1 again.
			String createId = "update sqlite_sequence set seq=0 where name='AppTable';";
			sqlList[0] = createId;
			int i = 1;
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				// Every element must be a ShortcutInfo; any other type throws ClassCastException,
				// which is caught and yields false before the table is touched.
				ShortcutInfo info = (ShortcutInfo) iterator.next();
				sqlList[i] = AppTableQueries.insertAppSql(info);
				i++;
			}
			// The old rows are deleted before the batch runs, so the table is replaced wholesale
			// rather than merged.
			db.delete("AppTable");
			db.execBatchSQL(sqlList, true);
			db.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * 查询抽屉程序列表
	 * 
	 * @param containFolder true 包含文件夹 false 不包含文件夹
	 */
	public List queryApps(Context c,boolean containFolder){
		// Passes no sub-type filter; with containFolder false it reads every type 0 row, hidden
		// ones included.
		return queryAppsFiltered(c, containFolder, false);
	}
	
	/**
	 * 查询抽屉程序列表
	 * 
	 * @param containFolder true 包含文件夹 false 不包含文件夹
	 * @param includeAppOnly true 跳过子类型不是2或3的程序
	 */
	public List queryAppsFiltered(Context c,boolean containFolder,boolean includeAppOnly){
		// containFolder becomes shouldInTabmain, and onlyVisible is true, so without folders every
		// type 0 row is read whether hidden or not.
		return queryAppList(c, containFolder, includeAppOnly, true, true, false);
	}
	
	/**
	 * 查询不隐藏程序列表，排除文件夹
	 */
	public List queryVisibleApps(Context c){
		// Reads type 0 rows whose ishidden is not 1, keeping only sub types 2 and 3.
		return queryAppList(c, false, true, true, false, false);
	}	
	
	
	/**
	 * 查询程序列表
	 * 
	 * @param c context
	 * @param shouldInTabmain true 查询全部记录（包含文件夹）并按con、pos排序
	 * @param includeAppOnly true 跳过子类型不是2或3的程序
	 * @param includeFloder false 跳过子类型为3的项
	 * @param onlyVisible shouldInTabmain为false时生效：true 查询全部程序 false 只查询未隐藏的程序
	 * @param onlyNotHide true 跳过子类型不是6的文件夹
	 */
	public List queryAppList(Context c,boolean shouldInTabmain,boolean includeAppOnly,boolean includeFloder,boolean onlyVisible,boolean onlyNotHide) {
		AppDatabase db = getDatabase(c);
		Cursor cursor = null;
		try {
			final AppCache appCache = AppContextHolder.getAppCache();// 缓存
			final Bitmap defIcon = BitmapUtils.getDefaultIcon(c.getResources());// 缺省图标
			// shouldInTabmain takes precedence over onlyVisible; e.g. (false, onlyVisible true)
			// reads every type 0 row, while (false, false) also drops rows whose ishidden is 1.
			if(shouldInTabmain){
				//按照container和position排序查询
				cursor = db.query("SELECT * from AppTable order by con, pos");
			} else if (onlyVisible) {
				cursor = db.query("SELECT * from AppTable where type = 0");
			} else {
				cursor = db.query("SELECT * from AppTable where type = 0 and ishidden !=1");
			}

			// An empty table yields null rather than an empty list; callers such as loadApps test
			// for both cases.
			if (cursor.getCount() == 0) {
				cursor.close();
				db.close();
				return null;
			}
			//准备数据
			List result = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				// Columns are read by position: 0 _id, 1 pck, 2 cls, 3 tit, 5 pos, 6 con, 7 type,
				// 8 time, 9 used, 12 pinyin, 13 issys, 14 ishidden, 15 sub_type, 16 web_app_id,
				// the same order convertDatabase copies; a schema change must keep it.
				final int itemType = cursor.getInt(7);
				final int specType = cursor.getInt(15);
				// Example: with includeAppOnly true, an app row of sub type 2 or 3 is kept but one
				// of sub type 5 is skipped; folder rows (type 1) never fail this test.
				if (includeAppOnly && itemType == 0 && specType != 2
						&& specType != 3) {
					continue;
				}
				// With onlyNotHide true, folder rows survive only when their sub type is 6.
				if (itemType == 1 && onlyNotHide
						&& specType != 6) {
					continue;
				}
				// This applies to rows of any type whose sub type is 3.
				if (!includeFloder && specType == 3) {
					continue;
				}
				DrawerItem info = new DrawerItem();
				info.type = specType;
				info.id = cursor.getInt(0);
				// 程序在缓存中的图标
				Bitmap dbbmp = null;
				// 获取创建Intent所必须的包名类名
				final String packageName = cursor.getString(1);
				final String className = cursor.getString(2);
				info.used = cursor.getInt(9);
				info.times = cursor.getLong(8);
				// Built for folder rows too, because the title fallback below looks up the cache
				// by this component.
				final ComponentName cn = new ComponentName(packageName, className);
				//文件夹
				if (itemType == 1) {
					info.itemType = 1;
					// Folder rows get an empty Intent and no component or cached icon.
					info.intent = new Intent();
				}
				else{
					info.itemType = 0;
					//设置intent
					info.componentName = cn;
					info.setComponent(cn);
					dbbmp = appCache.getIcon(cn);
				}
				String title = cursor.getString(3);
				// An empty stored title falls back to the cached label, and a null label becomes
				// "".
				if (TextUtils.isEmpty(title)) {
					title = appCache.getTitle(cn);
				}
				info.title = null == title ? "" : title;
				// defaultIcon is set true only for app rows without a cached icon; folder rows use
				// the default bitmap but leave the flag at DrawerItem's initial value.
				if(dbbmp!=null){
					info.icon = dbbmp;
					info.defaultIcon = false;
				}else{
					info.icon = defIcon;
					if(itemType!= 1)
						info.defaultIcon = true;		
				}
				info.position = cursor.getInt(5);
				// The con column serves as both folderId and container.
				info.folderId = info.container = cursor.getInt(6);
				info.pinyin = cursor.getString(12);
				info.system = cursor.getInt(13);
				info.hidden = cursor.getInt(14);
				info.webAppId = cursor.getString(16);

				// web应用将webAppId放入intent
				if (specType == 3
						&& !StringUtils.isEmpty(info.webAppId)) {
					info.intent.putExtra("extra_webapp_id", info.webAppId);
				}

				result.add(info);
			}
			// Returning inside try still runs the finally block, which closes the cursor and
			// database.
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		// Reached only after an exception, so callers see the same null for a failure as for an
		// empty table.
		return null;
	}
	
	/**
	 * 查询程序列表中包名和类名
	 * 
	 * @param c context
	 * @return ShortcutInfo列表
	 */
	public List queryAppComponents(Context c) {
		AppDatabase db = getDatabase(c);
		Cursor cursor = null;
		try {
			// Reads only ids and components of app rows, hidden ones included, with no icon or
			// title lookups.
			cursor = db.query("SELECT _id,pck,cls from AppTable where type = 0");

			if (cursor.getCount() == 0) {
				// An empty result returns null; the finally block still closes both handles.
				return null;
			} else {
				// 准备数据
				List result = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					ShortcutInfo info = new ShortcutInfo();
					info.id = cursor.getInt(0);
					final String packageName = cursor.getString(1);
					final String className = cursor.getString(2);
					final ComponentName cn = new ComponentName(packageName, className);
					info.componentName = cn;
					result.add(info);
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return null;
	}	

	/**
	 * 批量执行SQL
	 */
	public void runBatchSql(Context c,String[] list){
		AppDatabase db = getDatabase(c);
		try {
			// Failures are only logged, so callers get no signal that the batch did not run.
			db.execBatchSQL(list, true);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 从db1中读取AppTable数据，结束后关闭db1
	 */
	public List loadAppsFromDatabase(Context context,SQLiteDatabase db1,List contextAppsList) {
		Cursor cursor = null;
		try {
			// 缓存
			final AppCache appCache = AppContextHolder.getAppCache();
			// 缺省图标
			final Bitmap defIcon = BitmapUtils.getDefaultIcon(context.getResources());

			// Reads from the caller-supplied handle rather than getDatabase; db1 is closed on
			// every exit path, including the empty and failure cases.
			cursor = db1.rawQuery("SELECT * from AppTable order by con, pos",null);

			if (cursor.getCount() == 0) {
				cursor.close();
				db1.close();
				return null;
			}

			final List result = new ArrayList(cursor.getCount());
			StringBuffer sql = new StringBuffer();

			while (cursor.moveToNext()) {
				DrawerItem drawer = new DrawerItem();
				drawer.id = cursor.getInt(0);

				// 获取创建Intent所必须的包名类名
				String packageName = cursor.getString(1);
				String className = cursor.getString(2);
				//初始化使用次数和时间
				drawer.used = cursor.getInt(9);
				drawer.times = cursor.getLong(8);
				//初始化位置
				drawer.position = cursor.getInt(5);

				int itemtype = cursor.getInt(7);
				Bitmap dbbmp = null;
				if (itemtype == 1) {
					drawer.itemType = 1;
				}
				else{
					drawer.itemType = 0;
					final ComponentName cn = new ComponentName(packageName, className);
					drawer.componentName = cn;
					drawer.setComponent(cn);
					dbbmp = appCache.getIcon(cn);
				}

				String title = cursor.getString(3);
				// Unlike queryAppList, an empty title is not filled from AppCache; only null
				// becomes "".
				if (title == null)
					title = "";
				int specType = cursor.getInt(15);
				String webAppId = cursor.getString(16);
				drawer.type = specType;
				drawer.webAppId = webAppId;
				drawer.title = title;
				if (dbbmp != null) {
					drawer.icon = dbbmp;
					drawer.defaultIcon = false;
				} else {
					drawer.icon = defIcon;
					if (itemtype != 1)
						drawer.defaultIcon = true;
				}

				drawer.position = cursor.getInt(5);
				drawer.folderId = drawer.container = cursor.getInt(6);
				drawer.pinyin = cursor.getString(12);
				drawer.system = cursor.getInt(13);
				drawer.hidden = cursor.getInt(14);

				// Every item, folders included, gets an intent naming the stored package and
				// class.
				Intent intent = new Intent();
				intent.setClassName(packageName, className);
				drawer.intent = intent;
				result.add(drawer);
			}
			//执行以'@'分隔的更新语句
			if (sql.length() > 0) {
				// Statements in the buffer are separated by '@' and run in one transaction; an
				// error in any of them skips setTransactionSuccessful.
				String[] tmplist = sql.toString().split("@");
				int size = tmplist.length;
				db1.beginTransaction();
				try{
					for (int i = 0; i < size; i++) {
						db1.execSQL(tmplist[i]);
					}
					db1.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					db1.endTransaction();
				}
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
			if(db1!=null)
				db1.close();
		}
		return null;
	}

	/**
	 * Builds a list from launcher activities without touching the database; ids are 1-based and
	 * positions 0-based, e.g. the third activity gets id 3 and position 2.
	 */
	public static List scanInstalledApps(Context c,Comparator cp){
		int counter = 1;
		// 缺省图标
		final Bitmap defIcon = BitmapUtils.getDefaultIcon(c.getResources());
		
		List appList = PackageUtil.getLauncherActivities(c.getPackageManager());
		if(null != cp){
			// The package manager's list itself is sorted first, so ids and positions follow the
			// comparator's order.
			Collections.sort(appList, cp);
		}
		List apps = new ArrayList();
		
		for (Iterator intent = appList.iterator(); intent.hasNext();) {
			ResolveInfo info = (ResolveInfo) intent.next();
			ShortcutInfo shortcut = AppDataFactory.createAppData(info);
			// Every scanned item starts with the default bitmap and defaultIcon true.
			shortcut.icon = defIcon;
			shortcut.position = counter - 1;
			shortcut.id = counter;
			shortcut.defaultIcon = true;
			apps.add(shortcut);
			counter++;			
		}
		return apps;
	}
	
	/**
	 * 根据查询条件加载应用
	 * 
	 * @param context
	 * @param maxCount 传给查询语句的参数
	 * @return
	 */
	public List loadAppsByQuery(Context context,int maxCount) {
		// Stays null when the query finds no rows or throws, so only a non-empty query returns a
		// list.
		List result = null;
		try {
			// 缓存
			final AppCache appCache = AppContextHolder.getAppCache();
			// 缺省图标
			final Bitmap defIcon = BitmapUtils.getDefaultIcon(context.getResources());// 缺省图标

			AppDatabase db = getDatabase(context);
			// The SQL comes from AppTableQueries.recentAppsQuery with maxCount, and the rows are
			// read with the same column positions as AppTable.
			Cursor cursor = db.query(AppTableQueries.recentAppsQuery(maxCount));
			if (cursor.getCount() != 0) {
				List apps = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					// 获取创建Intent所必须的包名类名
					final String packageName = cursor.getString(1);
					final String className = cursor.getString(2);
					// Rows for which StringUtils.isAllEmpty reports both names empty are skipped
					// before any object is built.
					if (StringUtils.isAllEmpty(new String[] { packageName, className })) {
						continue;
					}
					ShortcutInfo info = new ShortcutInfo();
					info.id = cursor.getInt(0);
					info.used = cursor.getInt(9);
					info.times = cursor.getLong(8);

					info.itemType = 0;
					// 设置intent
					final ComponentName cn = new ComponentName(packageName, className);
					info.setComponent(cn);

					String title = cursor.getString(3);
					if (TextUtils.isEmpty(title))
						title = appCache.getTitle(cn);
					info.title = null == title ? "" : title;

					Bitmap bm = appCache.getIcon(cn);
					if(bm!= null){
						info.icon = bm;
					}else{
						info.icon = defIcon;
					}
					// defaultIcon is set true whether or not a cached icon was found.
					info.defaultIcon = true;
					info.system = cursor.getInt(13);
					apps.add(info);
				}
				cursor.close();
				db.close();
				return apps;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取最近使用程序
	 */
	public List getRecentTaskApps(Context c,int maxCount){
		List packageList = new ArrayList();
		ActivityManager mActivityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager mPackageManager = c.getPackageManager();
		try {
			// Package names of hidden apps are gathered so that recent tasks from those packages
			// are dropped; the whole package is excluded even if only one of its activities is
			// hidden.
			List<ShortcutInfo> infos = DrawerAppFinder.findHiddenApps(c);
			String[] folder_list= null;
			if(null!=infos && infos.size()>0){
				int size = infos.size();
				folder_list = new String[size];
				for(int i=0;i<size;i++){
					folder_list[i] = infos.get(i).componentName.getPackageName();
				}
			}
			// A SecurityException here or inside the loop ends the scan and returns whatever was
			// collected so far.
			List<ActivityManager.RecentTaskInfo> activityList = mActivityManager.getRecentTasks(maxCount, 0);
			final AppCache appCache = AppContextHolder.getAppCache();
			for (ActivityManager.RecentTaskInfo info : activityList) {
				Intent intent = info.baseIntent; 
		        // Tasks whose base intent no longer resolves to an activity are skipped.
		        ResolveInfo app = mPackageManager.resolveActivity(intent, 0);
		        if(null == app)
		        	continue;
		        String packageName = app.activityInfo.applicationInfo.packageName;
		        if("com.android.packageinstaller".equals(packageName))
		        	continue;
		        // 排除隐藏应用
		        if(null!=folder_list && folder_list.length>0&&TextUtil.indexOf(folder_list, packageName)>-1)
		        	continue;
		        ShortcutInfo shortcut = new ShortcutInfo(app);
		        shortcut.title = appCache.getTitle(shortcut.componentName);
		        shortcut.icon = appCache.getIcon(shortcut.componentName);
				shortcut.defaultIcon = true;
				// The package's launch intent replaces the constructor-built intent only when one
				// exists.
				Intent mIntent = PackageUtil.getLaunchIntent(c,packageName);
				if(null!=mIntent){
					shortcut.intent = mIntent;
				}
		        packageList.add(shortcut);		        	
			}			
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return packageList;
	}

	/**
	 * 删除程序,同时增加使用次数
	 */
	public void deleteApp(Context c,ComponentName component) {
		// A null component is a no-op; otherwise the only statement run is the one
		// AppTableSql.incrementUsedSql builds for this package and class, and failures are only
		// logged.
		if(null == component){
			return;
		}
		AppDatabase db =null;
		try {
			db = getDatabase(c);
			String sql  = AppTableSql.incrementUsedSql(component.getPackageName(), component.getClassName());			
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/** 
	 * 自动修复抽屉中部分程序丢失
	 * @param context
	 */
	public boolean fixDrawerApps(Context context) {
		boolean isFixProcessed = false;

		// countDrawerApps subtracts one from the sub type 2 count, so e.g. 40 stored rows against
		// 40 launcher activities gives 39 < 40 and the repair runs.
		int countAllAppItems = countDrawerApps(context);
		// 从mainifest文件中获取当前已安装的所有应用信息
		PackageManager pm = context.getPackageManager();
		List manifestLauncherAppItems = PackageUtil.getLauncherActivities(pm);

		int countManifestApps = manifestLauncherAppItems.size();
		if (countAllAppItems < countManifestApps) {
			Log.e("AppDataFactory","will be fixDrawerApps!");

			// 从数据库中取得当前抽屉中的应用信息
			List drawerApps = queryApps(context, false);
			// A null from queryApps, meaning an empty table or an error, skips the repair and
			// returns false.
			if (drawerApps != null) {
				Map<String, String> map_drawer_app_packagenames = new HashMap<String, String>();
				// 将抽屉应用的包名放入map中
				for (Iterator iter = drawerApps.iterator(); iter.hasNext();) {
					ShortcutInfo drawerApp = (ShortcutInfo) iter.next();
					// Keyed by package only, so a package with any drawer entry counts as present
					// even if some of its activities are missing.
					map_drawer_app_packagenames.put(drawerApp.componentName.getPackageName(), "");
				}
				// 循环从mainifest文件中获取当前已安装的所有应用信息，如果不在抽屉列表中则视为丢失的需修复的应用
				List temp = new ArrayList();
				for (Iterator iter2 = manifestLauncherAppItems.iterator(); iter2.hasNext();) {
					ResolveInfo mainifestApp = (ResolveInfo) iter2.next();
					if (map_drawer_app_packagenames.get(mainifestApp.activityInfo.applicationInfo.packageName) == null) {
						//根据包名查找所有启动应用信息
						List infos = queryLauncherAppsByPackage(context,mainifestApp.activityInfo.applicationInfo.packageName);
						temp.addAll(infos);
						// Marking the package after adding it keeps a package with several
						// launcher activities from being looked up and added once per activity.
						map_drawer_app_packagenames.put(mainifestApp.activityInfo.applicationInfo.packageName, "");
					}
				}
				
				// Packages that receive the lock screen broadcast are marked hidden before the
				// rows are saved.
				markLockscreenApps(context, temp);

				// 将修复的应用列表写入当前的抽屉目录中
				AppTableWriter.getInstance().saveApps(context, temp);

				// Set once a repair pass has run, even when no missing apps were found.
				isFixProcessed = true;
			}
		}
		
		return isFixProcessed;
	}

	/**
	 * 统计抽屉中子类型为2的程序数目，结果减1
	 * @return
	 */
	public int countDrawerApps(Context context) {
		// Stays 0 after an error; otherwise the count minus one, so a table without sub type 2
		// rows yields -1.
		int count = 0;
		Cursor cursor = null;
		AppDatabase db = null;
		try {
			db = getDatabase(context);
			cursor = db.query("SELECT count(*) from AppTable where type = 0 and sub_type = 2");
			if (cursor.moveToNext()) {
				count = cursor.getInt(0) - 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (db != null)
				db.close();
		}
		return count;
	}
	
	/**
	 * 上下文方式获取数据库
	 * @param c context
	 * @return 数据库引用
	 */
	public AppDatabase getDatabase(Context c) {
		// Callers in this class close the returned database after each use.
		return AppDatabase.getInstance(c);
	}
	
    /**
     * 加载应用程序信息并考虑重置标志
     * @param context
     * @return
     */
	protected List loadAppsWithReset(Context context) {
		List result = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"resetflag", Context.MODE_PRIVATE);
		List resetAppList = null;
		// First flag: the list is rebuilt from app.db under the package's databases directory,
		// opened directly; the flag is cleared in finally, so the attempt happens once, and an
		// exception returns null without checking the second flag.
		if (sharedPreferences.getBoolean(
				"settings_prepare_reset_data", false)) {
			try {
				resetAppList = scanInstalledApps(context, null);
				String packageName = context.getPackageName();
					result = loadAppsFromDatabase(context,
							SQLiteDatabase.openDatabase(Environment
									.getDataDirectory() + "/data/" + packageName
									+ "/databases/app.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS), resetAppList);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}finally{
				sharedPreferences.edit().putBoolean("settings_prepare_reset_data", false).commit();
			}
		}

		// Second flag: any result from the first branch is discarded and the list is rebuilt from
		// app.db under AppContextHolder.dbDir.
		if (sharedPreferences.getBoolean(
				"exception_prepare_reset_database_app", false)) {
			result = null;
			try {
				if (resetAppList == null) {
					resetAppList = scanInstalledApps(context, null);
				}
				// loadAppsFromDatabase closes its handle, so the file is opened again below before
				// its rows are copied by convertDatabase.
				resetAppList = loadAppsFromDatabase(
						context,
						SQLiteDatabase
								.openOrCreateDatabase(
										AppContextHolder.dbDir
												+ "app.db",
										null), resetAppList);
				if (resetAppList != null && resetAppList.size() > 0) {
					SQLiteDatabase db = SQLiteDatabase
							.openOrCreateDatabase(
									AppContextHolder.dbDir
											+ "app.db",
									null);
					int count = convertDatabase(AppDatabase.getInstance(context),db);
					
					// A CountFilter holding this factory and the copied count is registered
					// whatever the count is.
					DataChangeNotifier.register(context, new CountFilter(this,count));
					
					// The list read from the file is returned only when at least one row was
					// copied; otherwise null, and loadApps continues with a normal read.
					if (count > 0)
						result = resetAppList;
				}

			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				sharedPreferences.edit().putBoolean(
						"exception_prepare_reset_database_app", false).commit();
			}
		}

		return result;
	}

	/**
	 * 将db2中的AppTable数据导入toDatabase
	 * 
	 * @return 导入的条数
	 */
	private int convertDatabase(AppDatabase toDatabase, SQLiteDatabase db2) {
		long rowId = -1;
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = db2.rawQuery("SELECT * from AppTable order by con, pos", null);
			// A missing or empty source or a null target returns 0 without writing; the finally
			// block still closes all handles.
			if (null==cursor || cursor.getCount() <= 0 || toDatabase == null){
				return count;
			}
			//使用数据库批处理
			int columnCount = cursor.getColumnCount();
			ContentValues[] values = new ContentValues[cursor.getCount()];
			int position = 0;
			for (boolean hasValues = cursor.moveToFirst(); hasValues; hasValues = cursor.moveToNext()) {
	        	ContentValues val = new ContentValues(columnCount);
	        	val.put("_id", cursor.getInt(0));
				String packageName = cursor.getString(1);
				String className = cursor.getString(2);
				// A null or empty package or class is stored as ""; non-empty values are read
				// again from the cursor.
				if(StringUtils.isAllEmpty(new String[]{packageName})){
					packageName = "";
				}else{
					packageName = cursor.getString(1);
				}
				if(StringUtils.isAllEmpty(new String[]{className})){
					className = "";
				}else{
					className = cursor.getString(2);
				}                       						
				val.put("pck", packageName);
				val.put("cls", className);
				val.put("tit", cursor.getString(3));
				val.put("scr", cursor.getInt(4));
				val.put("con", cursor.getInt(6));
				val.put("type", cursor.getInt(7));
				val.put("time", cursor.getInt(8));
				val.put("used", cursor.getInt(9));
				val.put("cellx", cursor.getInt(10));
				val.put("celly", cursor.getInt(11));
				val.put("pinyin", cursor.getString(12));
				val.put("issys", cursor.getInt(13));
				val.put("ishidden",cursor.getInt(14));
				// Values are mapped column by column by position, and _id is copied too, so rows
				// keep their ids in the target.
				val.put("pos", cursor.getInt(5));
				val.put("sub_type", cursor.getInt(15));
				val.put("web_app_id", cursor.getString(16));
				values[position] = val;
				position++;
			}
			//批处理一次insert
			boolean result = false;
			toDatabase.beginTransaction();
			try {
				for (int i=0,len = values.length;i<len;i++) {
					// insertOrThrow throws on a constraint failure; that aborts the whole batch
					// through endTransactionByException, and count is reset to 0.
					rowId = toDatabase.insertOrThrow("AppTable", null, values[i]);
					// A negative row id makes the method return 0.
					result = rowId < 0;
					if(result){
						return 0;
					}else{
						count++;
					}
				}
				toDatabase.endTransaction();
			} catch (Exception e) {
				toDatabase.endTransactionByException();
				count = 0;
				e.printStackTrace();
			}
				
			Log.e("AppDataFactory", "converting database total:"+count);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null){
				cursor.close();
			}			
			// Both the target database and db2 are closed here, so the caller must not use either
			// handle afterwards.
			if (toDatabase != null){
				toDatabase.close();
			}
			if (db2 != null) {
				db2.close();
			}
		}
		return count;
	}
	
	/**
	 * 查询锁屏应用
	 * 
	 * @param context
	 * @param appList
	 */
	private void markLockscreenApps(Context context, List appList) {
		// Packages that declare a broadcast receiver for this action are collected; a query
		// failure or an empty result leaves appList untouched.
		List<ResolveInfo> fplist = null;
		try {
			Intent intent = new Intent(
					"daldato.intent.action.ACTION_OPEN_CLOSE_LOCKSCREEN_For_lockscreen");
			fplist = context.getPackageManager().queryBroadcastReceivers(
					intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fplist == null || fplist.isEmpty()) {
			return;
		}
		List<String> lockScreenApps = new ArrayList<String>();
		for (int i = 0, len = fplist.size(); i < len; i++) {
			ResolveInfo info = fplist.get(i);
			lockScreenApps.add(info.activityInfo.packageName);
		}
		for (int i = 0; i < appList.size(); i++) {
			ShortcutInfo app = (ShortcutInfo) appList.get(i);
			// Matching is by package name, so every activity of a matching package gets hidden =
			// 1.
			if (lockScreenApps.contains(app.componentName.getPackageName())) {
				app.hidden = 1;
			}
		}
	}
	
   /**
    * h5web应用启动次数加1
    * @param c
    * @param webAppId
    */
   public void incrementWebAppUsage(Context c, String webAppId) {
       // A null or empty id is a no-op.
       if (StringUtils.isEmpty(webAppId))
           return;
       AppDatabase db = null;
       try {
           db = getDatabase(c);
           // 转义单引号，防止SQL注入
           String sql = String.format("update AppTable set used = used + 1 where web_app_id = '%s'",webAppId.replace("'", "''"));
           db.execSQL(sql);
       } catch (Exception ex) {
           ex.printStackTrace();
       } finally {
           if (null != db)
               db.close();
       }
   }

}
