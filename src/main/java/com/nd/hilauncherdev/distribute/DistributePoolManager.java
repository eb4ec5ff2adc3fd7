/*
 * Records distribution-package state in the distribute_pool table through a lazily created
 * singleton that owns a DistributeDbHelper. saveState starts a package's record at state 1 with
 * its role and the current time, updateState changes only the state, deleteState removes the
 * record, and queryInfo reads role and state back into a DistributeInfo. Each call opens its own
 * database handle and closes it in finally. Exceptions are printed and swallowed, becoming false,
 * null or a silent no-op. An empty id returns before any database is opened.
 */
package com.nd.hilauncherdev.distribute;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 分发包管理类.
 * 负责记录分发包的状态和相关数据信息.
 */
public class DistributePoolManager {
	public DistributeDbHelper dbHelper = null;
	private static DistributePoolManager instance = null;
	
	private DistributePoolManager(Context context) {
		dbHelper = new DistributeDbHelper(context);
	}
	
	public static DistributePoolManager getInstance() {
		if(instance == null) {
			// The helper is created with LauncherApp's context on the first call.
			instance = new DistributePoolManager(LauncherApp.getContext());
		}
		return instance;
	}
	
	/**
	 * 在distribute_pool表中为指定资源保存初始状态值。
	 * distributeId:分发包ID
	 * sp:分发角色
	 */
	public boolean saveState(String distributeId, int sp) {
		SQLiteDatabase database = null;
		try {
			if (StringUtils.isEmpty(distributeId))
				return false;
			// sp, state and time are formatted into the SQL as integers, while the id is bound as
			// a parameter rather than spliced into the statement.
			database = dbHelper.getWritableDatabase();
			//先删除原来关于同一个distribute_id的残留数据
			database.execSQL(String.format("delete from %s where distribute_id = ?", "distribute_pool"), new Object[] { distributeId });
			//再插入一条新的状态记录
			database.execSQL(String.format("insert into %s (distribute_id, distribute_sp, distribute_state, update_time) values (?, %d, %d, %d)", "distribute_pool", sp, 1, System.currentTimeMillis()), new Object[] { distributeId });
			// Delete then insert leaves exactly one fresh row for the id; true comes back only
			// when both statements ran without an exception.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
		// Reached only after an exception in the try block.
		return false;
	}
	
	/**
	 * 更新指定资源的状态值
	 * distributeId:分发包ID
	 */
	public void updateState(String distributeId, int newState) {
		SQLiteDatabase database = null;
		try {
			if(StringUtils.isEmpty(distributeId))
				return;
			// update_time keeps the value written by saveState; an id with no row changes nothing.
			String sql = String.format("update %s set distribute_state = %d where distribute_id= ?", "distribute_pool", newState);
			database = dbHelper.getWritableDatabase();
			database.execSQL(sql, new Object[] { distributeId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * 从distribute_pool表中删除指定的记录
	 * distributeId:分发包ID
	 */
	public void deleteState(String distributeId) {
		SQLiteDatabase database = null;
		try {
			if(StringUtils.isEmpty(distributeId))
				return;
			database = dbHelper.getWritableDatabase();
			// Removes every row for the id; none existing is not an error.
			database.execSQL(String.format("delete from %s where distribute_id = ?", "distribute_pool"), new Object[] { distributeId });
 		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * 根据传入的分发包ID，查找该分发包的状态和相关信息.
	 * distributeId:分发包ID
	 */
	public DistributeInfo queryInfo(String distributeId) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			if(StringUtils.isEmpty(distributeId))
				return null;
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery(String.format("select * from %s where distribute_id = ?", "distribute_pool"), new String[] { distributeId });
			DistributeInfo info = null;
			// Only the first matching row is read; positions 2 and 3 of "select *" are taken as
			// role and state, so they depend on the table's column order.
			if(cursor.moveToNext()) {
				int sp = cursor.getInt(2);
				int state = cursor.getInt(3);
				info = new DistributeInfo(distributeId, sp, state);
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database it came from.
			if(cursor != null)
				cursor.close();
			if(database != null)
				database.close();
		}
		// Reached only after an exception.
		return null;
	}
}
