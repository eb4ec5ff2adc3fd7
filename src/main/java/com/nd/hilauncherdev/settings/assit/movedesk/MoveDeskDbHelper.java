/*
 * Opens launcherDX.db at LauncherProvider's schema version and keeps a CopyOfFavorites snapshot of
 * the favorites table. backupFavorites recreates and fills the snapshot, restoreFavorites writes
 * it back over favorites, and dropBackupTable removes it. onCreate and onUpgrade do nothing, so
 * the favorites table must already exist in the file.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.launcher.LauncherProvider;

public class MoveDeskDbHelper extends SQLiteOpenHelper{
	
	private final static int dbVersion = LauncherProvider.DATABASE_VERSION;
	
	/**
	 * Table-creation statement from LauncherProvider's format, with CopyOfFavorites as the table
	 * name and an empty second argument.
	 */
	public final static String copySql =
		String.format(LauncherProvider.CREATE_TABLE_FORMAT, "CopyOfFavorites", "");
	
	MoveDeskDbHelper(Context context) {		
		super(context, "launcherDX.db", null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public void backupFavorites(){
		// Dropping first means each backup starts from a fresh, empty table.
		dropBackupTable();
		this.getWritableDatabase().execSQL(copySql);
		this.getWritableDatabase().execSQL("insert into CopyOfFavorites select * from favorites");
	}
	
	public void dropBackupTable(){
		this.getWritableDatabase().execSQL("drop table if exists CopyOfFavorites");
	}
	
	public void restoreFavorites(){
		SQLiteDatabase db = this.getWritableDatabase();
		// The delete and the insert commit together; on any exception setTransactionSuccessful is
		// skipped, endTransaction rolls both back, and the exception is rethrown.
		db.beginTransaction();
		
		try{
			db.execSQL("delete from favorites");
			db.execSQL("insert into favorites select * from CopyOfFavorites");
			db.setTransactionSuccessful();
		}catch(Exception e){
			throw e;
		}finally{
			db.endTransaction();
		}
	}

}
