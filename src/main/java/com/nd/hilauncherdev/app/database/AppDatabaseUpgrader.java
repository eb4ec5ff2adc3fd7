/*
 * Builds and migrates the launcher's app database at schema version 5. onCreate creates AppTable
 * from AppTableSql.CREATE_TABLE_SQL, with sub_type and web_app_id columns added, and then creates
 * the search history, navigation, web search entry, recommended app, upgrade and recommendation
 * tables. onUpgrade acts only when the old version is below 5 and LauncherApp.isAvailable reports
 * true for the held context. It looks up three special drawer rows, keeps the ones that are
 * missing, shifts the positions of top-level items to make room, and inserts the missing rows at
 * the front.
 */
package com.nd.hilauncherdev.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgrader;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class AppDatabaseUpgrader implements DatabaseUpgrader{
	
	@Override
	public int getVersion() {
		// onUpgrade compares oldVersion against this same number, 5.
		return 5;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

        // The leading comma lets this fragment fill the %1$s placeholder at the end of AppTable's
        // column list, adding sub_type with default 2 and web_app_id.
        String subTypeCol = ",'sub_type' integer default 2,'web_app_id' varchar(50)";

        //应用表
        String appsql = String.format(AppTableSql.CREATE_TABLE_SQL, subTypeCol);
		// Every CREATE statement here uses IF NOT EXISTS, so a table that already exists is left
		// as it is.
		db.execSQL(appsql);
		
		//当前搜索历史记录表
		StringBuilder sshSb = new StringBuilder();
		sshSb.append("CREATE TABLE IF NOT EXISTS '");
        sshSb.append("SearchHistory");
        sshSb.append("' (");       
        sshSb.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sshSb.append("'title' varchar(100), ");
        sshSb.append("'value' varchar(100), ");
        sshSb.append("'intent' varchar(100), ");
        sshSb.append("'type' varchar(100) NOT NULL, ");
        sshSb.append("'time' varchar(100) NOT NULL, ");
        sshSb.append("'identifier' varchar(100), ");
        sshSb.append("'data1' varchar(100), ");
        sshSb.append("'data2' varchar(100), ");
        sshSb.append("'data3' varchar(100), ");
        sshSb.append("'data4' varchar(100) ");
        sshSb.append(") ");
        db.execSQL(sshSb.toString());
        
		//智能导航网页访问历史记录表
		StringBuilder sbAB = new StringBuilder();
		sbAB.append("CREATE TABLE IF NOT EXISTS '");
        sbAB.append("NavWebBrowseHistory");
        sbAB.append("' (");       
        sbAB.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sbAB.append("'siteName' varchar(100), ");
        sbAB.append("'siteURL' varchar(255), ");
        sbAB.append("'visitTime' INTEGER, ");
        sbAB.append("'visitCount' INTEGER default 1");
        sbAB.append(") ");
        db.execSQL(sbAB.toString());
		//智能导航常用网址记录表
		StringBuilder sbC = new StringBuilder();
		sbC.append("CREATE TABLE IF NOT EXISTS '");
        sbC.append("NavFavoriteSite");
        sbC.append("' (");       
        sbC.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sbC.append("'siteName' varchar(100), ");
        sbC.append("'siteURL' varchar(255), ");
        sbC.append("'createTime' INTEGER");
        sbC.append(") ");
        db.execSQL(sbC.toString());

        //web搜索入口使用频率表
        StringBuilder sentrySb = new StringBuilder();
        sentrySb.append("CREATE TABLE IF NOT EXISTS '");
        sentrySb.append("WebSearchEntryHistory");
        sentrySb.append("' (");
        sentrySb.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sentrySb.append("'entryName' varchar(100), ");
        sentrySb.append("'searchTime' INTEGER");
        sentrySb.append(")");

        db.execSQL(sentrySb.toString());
        
        /**
         * 换肤推荐应用
         */
        StringBuilder stb = new StringBuilder();
        stb.append("CREATE TABLE IF NOT EXISTS '");
        stb.append("RecommendApp");
        stb.append("' (");       
        stb.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT, ");
        stb.append("'package_name' TEXT NOT NULL, ");
        stb.append("'title' TEXT, ");
        stb.append("'main_activity' TEXT, ");
        stb.append("'description' TEXT, ");
        stb.append("'download_url' TEXT, ");
        stb.append("'from_who' INTEGER NOT NULL  DEFAULT (0), ");
        stb.append("'icon_path' TEXT, ");
        stb.append("'icon_data' BLOB, ");
        stb.append("'type' INTEGER NOT NULL  DEFAULT (0), ");
        stb.append("'apk_size' TEXT, ");
        stb.append("'is_last_added' INTEGER NOT NULL  DEFAULT (0), ");
        stb.append("'theme_id' TEXT, ");
        stb.append("'addition_info' TEXT");
        stb.append(") ");
        db.execSQL(stb.toString());

        //添加一个升级的数据表
        StringBuilder upsb = new StringBuilder();
        // Unlike the tables above, this table and its columns are named without quotes.
        upsb.append("CREATE TABLE IF NOT EXISTS ");
        upsb.append("AppUpgradeTable");
        upsb.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        upsb.append(", name varchar(100) NOT NULL");
        upsb.append(", pkg varchar(100) NOT NULL");
        upsb.append(", upgrade_url varchar(2000) NOT NULL");
        upsb.append(", state varchar(2)");
        upsb.append(", version INTEGER NOT NULL");
        upsb.append(")");

        db.execSQL(upsb.toString());

        //添加一个应用推荐的数据表
        StringBuilder upsb0 = new StringBuilder();
        upsb0.append("CREATE TABLE IF NOT EXISTS ");
        upsb0.append("AppRecomTable");
        upsb0.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        upsb0.append(", name varchar(100) NOT NULL");
        upsb0.append(", pkg varchar(100) NOT NULL");
        upsb0.append(", icon varchar(128)");
        upsb0.append(", desc varchar(500)");
        upsb0.append(", size long");
        upsb0.append(", type varchar(2) NOT NULL");
        upsb0.append(")");

        db.execSQL(upsb0.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The cursor is declared outside the try so that the finally block can close it.
		Cursor cursor = null;
		
		//旧数据库版本低于5时，为应用程序抽屉补充缺少的特殊项
		if(oldVersion < 5 && LauncherApp.isAvailable(AppContextHolder.getContext())){
            //特殊项，格式为 type|sub_type
            ArrayList<String> specials = new ArrayList<String>(3);
            specials.trimToSize();
            specials.add("0|7");
            specials.add("0|8");
            specials.add("1|6");
            try{
				StringBuilder sb = new StringBuilder();
				sb.append("select _id, type, sub_type from AppTable where ");
				sb.append("(type = ")
                        .append(0)
                        .append(" and sub_type in (")
                        .append(7)
                        .append(", ")
				        .append(8)
                        .append(")) or ");
				sb.append("(type = ")
                        .append(1)
                        .append(" and sub_type = ")
                        .append(6)
                        .append(")");
				// The text has no format specifiers, so String.format returns it unchanged and
				// ignores the null arguments.
				cursor = db.rawQuery(String.format(sb.toString(), null, null), null);
				
				// An empty result leaves all three specials in the list, so all of them get
				// inserted.
				if(cursor == null || cursor.getCount() <= 0){
					
				}else{
					//已存在的项无需再添加
					while (cursor.moveToNext()) {
                        // Builds the same type|sub_type key from columns 1 and 2; for example, a
                        // row with type 0 and sub_type 8 removes "0|8" from the list.
                        specials.remove(cursor.getInt(1) + "|"
                                + cursor.getInt(2));
                    }
					
				}
			}catch(Exception e){
				e.printStackTrace();
				// Any failure in the query ends the upgrade before positions are shifted or rows
				// are inserted.
				return;
			}finally{
				try{
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					
				}catch(Exception e1){
					e1.printStackTrace();
					
				}
			}
			
			// All three specials already exist, so there is nothing to shift or insert.
			if(specials.size() == 0){
				return;
			}
			
			try{
				// Pushes every item in container 0 down by the number of missing specials. For
				// example, with two missing, pos 0 becomes 2, and the new rows take positions 0
				// and 1.
				db.execSQL("update AppTable set pos = pos + " + specials.size() + " where con = 0");
				
				ContentValues values = null;
				int i = 0;
				for(String special : specials){
					String[] strArray = special.split("\\|");
					
					values = new ContentValues();
					values.put("con", 0);
					// i follows list order, so the remaining specials keep the order 0|7, 0|8, 1|6
					// at the front.
					values.put("pos", i++);
					values.put("type", strArray[0]);
					values.put("sub_type", strArray[1]);
					// Type 1 is the update folder and has empty pck and cls. Type 0 with sub_type
					// 7 or 8 is a live folder that points at this app's package with a class
					// marker and the current time.
					if(Integer.parseInt(strArray[0]) == 1){
						values.put("tit", AppContextHolder.getContext().getString(R.string.folder_drawer_update));
						values.put("pck", "");
						values.put("cls", "");
						
					}else{
						if(Integer.parseInt(strArray[1]) == 7){
							values.put("tit", AppContextHolder.getContext().getString(R.string.folder_recent_installed));
							values.put("time", System.currentTimeMillis());
							values.put("pck", AppContextHolder.getContext().getPackageName());
							values.put("cls", "latest_install_app_live_folder");
							
						}else if(Integer.parseInt(strArray[1]) == 8){
							values.put("tit", AppContextHolder.getContext().getString(R.string.folder_recent_running));
							values.put("time", System.currentTimeMillis());
							values.put("pck", AppContextHolder.getContext().getPackageName());
							values.put("cls", "often_used_live_folder");
						}
					}
					// SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed
					// row does not stop the loop.
					db.insert("AppTable", null, values);
				}

			}catch(NumberFormatException e){
				e.printStackTrace();
			}catch(SQLException e){
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}

}
