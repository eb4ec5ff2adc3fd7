/*
 * Reads, clears and upserts web search history in the WebSearchEntryHistory table through
 * AppDatabase. Each method gets the database instance, runs its SQL and closes it in finally.
 * Errors are logged or printed and swallowed, so callers see an empty or partial list, false, or
 * no change rather than an exception.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.app.database.WebSearchSql;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHelper {
	
	/**
	 * 获得网络搜索历史的列表
	 * @param context
	 * @return 数据库中保存的记录
	 */
	public static List getHistory(Context context){
		List<String> historyList = new ArrayList();

		AppDatabase appDatabase = null;
		Cursor cursor = null;

		try{
			appDatabase = AppDatabase.getInstance(context);

			// Rows come newest searchTime first, so index 0 of the returned list is the most
			// recent search.
			cursor = appDatabase.query("select * from WebSearchEntryHistory order by searchTime DESC");
			if(cursor != null){
				while(cursor.moveToNext()){
					// Column index 1 of each row is taken as the entry text.
					historyList.add(cursor.getString(1));
				}
			}
		}catch(Exception e){
			Log.e("WebSearchEntryHistoryHelper",e.toString());
		}finally{
			if(appDatabase != null){
				appDatabase.close();
			}
			if(cursor != null){
				cursor.close();
			}
		}

		return historyList;
	}
	
	/**
	 * 清除网络搜索历史的列表
	 * @param context
	 * @return 删除成功标记
	 */
	public static boolean clearHistory(Context context){
		AppDatabase appDatabase = null;
		try {
			appDatabase = AppDatabase.getInstance(context);
			// True is returned only when the delete statement ran without throwing.
			appDatabase.execSQL("delete from WebSearchEntryHistory"); return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(appDatabase != null){
				appDatabase.close();
			}
		}
		return false;
	}
	
	/**
	 * 保存网络搜索历史
	 * @param context
	 */
	public static void saveHistory(Context context,String entry){
		AppDatabase appDatabase = null;
		Cursor cursor = null;
		try {
			appDatabase = AppDatabase.getInstance(context);
			cursor = appDatabase.query(WebSearchSql.selectByEntryName(entry));
			// An entry with no matching row, or a null cursor, gets an insert stamped with the
			// current time. An existing entry only has its time updated, so a repeated search
			// moves it to the front of getHistory and does not add a second row.
			if(cursor == null || cursor.getCount() == 0){
				appDatabase.execSQL(WebSearchSql.insertEntrySql(entry, System.currentTimeMillis()));
			}else{
				appDatabase.execSQL(WebSearchSql.updateSearchTimeSql(entry, System.currentTimeMillis()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(appDatabase != null){
				appDatabase.close();
			}
		}
	}

}
