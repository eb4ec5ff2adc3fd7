/*
 * Serves launcher preference values and rows from several local databases to other apps over
 * Binder, checking the caller before every read. The typed getters need the service to be enabled
 * and any package of the calling UID to pass service.isCallerAllowed. The list getters need the
 * package name passed in to belong to the calling UID and to be allowed. Preference getters search
 * three preference stores in a fixed order and the first one holding the key wins. List getters
 * run SELECT * on one table, copy each row into an entity, and close the cursor and database in
 * finally.
 */
package com.nd.hilauncherdev.export;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.export.app.AppEntity;
import com.nd.hilauncherdev.export.app.WebappEntity;
import com.nd.hilauncherdev.export.config.ConfigEntity;
import com.nd.hilauncherdev.export.theme.CurThemeEntity;
import com.nd.hilauncherdev.export.theme.KeyConfigEntity;
import com.nd.hilauncherdev.export.theme.ModuleEntity;
import com.nd.hilauncherdev.export.theme.ThemeEntity;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.webapp.data.WebAppDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ExportService的Binder实现类
 * 
 */
class ExportServiceImpl extends ExportBinder {

    /**
     * Owning service: it supplies the PackageManager, the enabled flag and the allow list, and it
     * is the Context passed to the database and preference getInstance calls.
     */
    final ExportService service;

    ExportServiceImpl(ExportService service) {
        super();
        this.service = service;
    }

    /**
     * True only when packageName is one of the packages mapped to the UID of the current Binder
     * caller, so the name a caller passes must be its own. A null name, or a UID with no packages,
     * gives false. Binder.getCallingUid reflects the remote caller only while a Binder call is
     * being handled.
     */
    private boolean isCallingPackage(String packageName) {
        if (packageName == null) return false;
        String[] packages = service.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (packages == null) return false;
        for (String p : packages) {
            if (packageName.equals(p)) return true;
        }
        return false;
    }

    /**
     * A UID can map to several packages through a shared user id, and the caller passes if any one
     * of them is allowed. A null package array gives false.
     */
    private boolean isCallingUidAllowed() {
        String[] packages = service.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (packages == null) return false;
        for (String p : packages) {
            if (service.isCallerAllowed(p)) return true;
        }
        return false;
    }

    @Override
    public int getInt2(String key, int defValue) {
        int returnValue = defValue;
        // For a disabled service or a refused caller the result is 0 whatever defValue is, so
        // getInt2("k", 5) returns 0, not 5.
        if (service.isEnabled() && isCallingUidAllowed()){
	        if (LauncherSettings.getInstance2().getPreferences2().contains(key)){
	        	returnValue = LauncherSettings.getInstance2().getPreferences2().getInt(key, defValue);
	        }
	        else if (LauncherPrefs.getInstance().getPrefs().contains(key)){
	        	returnValue = LauncherPrefs.getInstance().getPrefs().getInt(key, defValue);
	        }
	        else if (ThemeConfig.getInstance(service).getPreferences().contains(key)){
	        	returnValue = ThemeConfig.getInstance(service).getPreferences().getInt(key, defValue);
	        }
        }
        else {
        	// 服务不可用时不返回默认值
        	returnValue = 0;
        }
        return returnValue;
    }
    
    @Override
    public float getFloat2(String key, float defValue) {
    	float returnValue = defValue;
        if (service.isEnabled() && isCallingUidAllowed()){
	        if (LauncherSettings.getInstance2().getPreferences2().contains(key)){
	        	returnValue = LauncherSettings.getInstance2().getPreferences2().getFloat(key, defValue);
	        }
	        else if (LauncherPrefs.getInstance().getPrefs().contains(key)){
	        	returnValue = LauncherPrefs.getInstance().getPrefs().getFloat(key, defValue);
	        }
	        else if (ThemeConfig.getInstance(service).getPreferences().contains(key)){
	        	returnValue = ThemeConfig.getInstance(service).getPreferences().getFloat(key, defValue);
	        }
        }
        else {
        	returnValue = 0.0F;
        }
        return returnValue;
    }

    @Override
    public long getLong2(String key, long defValue) {
    	long returnValue = defValue;
        if (service.isEnabled() && isCallingUidAllowed()){
	        if (LauncherSettings.getInstance2().getPreferences2().contains(key)){
	        	returnValue = LauncherSettings.getInstance2().getPreferences2().getLong(key, defValue);
	        }
	        else if (LauncherPrefs.getInstance().getPrefs().contains(key)){
	        	returnValue = LauncherPrefs.getInstance().getPrefs().getLong(key, defValue);
	        }
	        else if (ThemeConfig.getInstance(service).getPreferences().contains(key)){
	        	returnValue = ThemeConfig.getInstance(service).getPreferences().getLong(key, defValue);
	        }
        }
        else {
        	returnValue = 0L;
        }
        return returnValue;
    }
    

    @Override
    public boolean getBoolean2(String key, boolean defValue) {
    	boolean returnValue = defValue;
        if (service.isEnabled() && isCallingUidAllowed()){
	        if (LauncherSettings.getInstance2().getPreferences2().contains(key)){
	        	returnValue = LauncherSettings.getInstance2().getPreferences2().getBoolean(key, defValue);
	        }
	        else if (LauncherPrefs.getInstance().getPrefs().contains(key)){
	        	returnValue = LauncherPrefs.getInstance().getPrefs().getBoolean(key, defValue);
	        }
	        else if (ThemeConfig.getInstance(service).getPreferences().contains(key)){
	        	returnValue = ThemeConfig.getInstance(service).getPreferences().getBoolean(key, defValue);
	        }
        }
        else {
        	returnValue = false;
        }
        return returnValue;
    }
    
    @Override
    public String getString2(String key, String defValue) {
    	String returnValue = defValue;
        if (service.isEnabled() && isCallingUidAllowed()){
	        if (LauncherSettings.getInstance2().getPreferences2().contains(key)){
	        	returnValue = LauncherSettings.getInstance2().getPreferences2().getString(key, defValue);
	        }
	        else if (LauncherPrefs.getInstance().getPrefs().contains(key)){
	        	returnValue = LauncherPrefs.getInstance().getPrefs().getString(key, defValue);
	        }
	        else if (ThemeConfig.getInstance(service).getPreferences().contains(key)){
	        	returnValue = ThemeConfig.getInstance(service).getPreferences().getString(key, defValue);
	        }
        }
        else {
        	returnValue = null;
        }
        return returnValue;
    }
    
    @Override
    public List<AppEntity> getAppList(String packageName) {
    	List<AppEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<AppEntity>();
			AppDatabase db = null;
			Cursor cursor = null;
			try {
				db = AppDatabase.getInstance(service);
				cursor = db.query("SELECT * from AppTable");
				// A fresh cursor starts before the first row, so moveToNext both advances and
				// stops the loop when rows run out.
				while (cursor.moveToNext()) {
					AppEntity e = new AppEntity();
					e.column0 = cursor.getInt(0);
					e.column1 = cursor.getString(1);
					e.column2 = cursor.getString(2);
					e.column3 = cursor.getString(3);
					e.column4 = cursor.getInt(4);
					e.column5 = cursor.getInt(5);
					e.column6 = cursor.getInt(6);
					e.column7 = cursor.getInt(7);
					e.column8 = cursor.getInt(8);
					e.column9 = cursor.getInt(9);
					e.column10 = cursor.getInt(10);
					e.column11 = cursor.getInt(11);
					e.column12 = cursor.getString(12);
					e.column13 = cursor.getInt(13);
					e.column14 = cursor.getInt(14);
					e.column15 = cursor.getString(15);
					e.column16 = cursor.getString(16);
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, closing the cursor before the database it
				// came from. Both nulls are checked because getInstance or query may have thrown
				// first.
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
    @Override
    public List<ConfigEntity> getConfigList(String packageName) {
    	List<ConfigEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<ConfigEntity>();
			LauncherDatabase db = null;
			Cursor cursor = null;
			try {
				db = LauncherDatabase.getInstance(service);
				cursor = db.query("SELECT * from Config");
				while (cursor.moveToNext()) {
					ConfigEntity e = new ConfigEntity();
					e.column0 = cursor.getString(0);
					e.column1 = cursor.getString(1);
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
    @Override
    public List<CurThemeEntity> getCurrentThemeList(String packageName) {
    	List<CurThemeEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<CurThemeEntity>();
			ThemeDatabase db = null;
			Cursor cursor = null;
			try {
				db = ThemeDatabase.getInstance(service);
				cursor = db.query("SELECT * from CurrentTheme");
				while (cursor.moveToNext()) {
					CurThemeEntity e = new CurThemeEntity();
					e.column0 = cursor.getString(0);
					e.column1 = cursor.getString(1);
					e.column2 = cursor.getString(2);
					e.column3 = cursor.getInt(3);
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
    @Override
    public List<KeyConfigEntity> getKeyConfigList(String packageName) {
    	List<KeyConfigEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<KeyConfigEntity>();
			ThemeDatabase db = null;
			Cursor cursor = null;
			try {
				db = ThemeDatabase.getInstance(service);
				cursor = db.query("SELECT * from KeyConfig");
				while (cursor.moveToNext()) {
					KeyConfigEntity e = new KeyConfigEntity();
					e.column0 = cursor.getString(0);
					e.column1 = cursor.getString(1);
					e.column2 = cursor.getString(2);
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
    @Override
    public List<ModuleEntity> getModuleList(String packageName) {
    	List<ModuleEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<ModuleEntity>();
			ThemeDatabase db = null;
			Cursor cursor = null;
			try {
				db = ThemeDatabase.getInstance(service);
				cursor = db.query("SELECT * from Module");
				while (cursor.moveToNext()) {
					ModuleEntity e = new ModuleEntity();
					e.column0 = cursor.getString(0);
					e.column1 = cursor.getString(1);
					e.column2 = cursor.getString(2);
					e.column3 = cursor.getInt(3);
					e.column4 = cursor.getInt(4);
					e.column5 = cursor.getString(5);
					e.column6 = cursor.getString(6);
					e.column7 = cursor.getInt(7);
					e.column8 = cursor.getInt(8);
					e.column9 = cursor.getInt(9);
					e.column10 = cursor.getInt(10);
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
    @Override
    public List<ThemeEntity> getThemeList(String packageName) {
    	List<ThemeEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<ThemeEntity>();
			ThemeDatabase db = null;
			Cursor cursor = null;
			try {
				db = ThemeDatabase.getInstance(service);
				cursor = db.query("SELECT * from Theme");
				while (cursor.moveToNext()) {
					ThemeEntity e = new ThemeEntity();
					e.column0 = cursor.getString(0);
					e.column1 = cursor.getString(1);
					e.column2 = cursor.getString(2);
					e.column3 = cursor.getString(3);
					e.column4 = cursor.getString(4);
					e.column5 = cursor.getString(5);
					e.column6 = cursor.getInt(6);
					e.column7 = cursor.getInt(7);
					e.column8 = cursor.getInt(8);
					e.column9 = cursor.getFloat(9);
					e.column10 = cursor.getString(10);
					e.column11 = cursor.getString(11);
					e.column12 = cursor.getInt(12);
					e.column13 = cursor.getInt(13);
					e.column14 = cursor.getInt(14);
					e.column15 = cursor.getInt(15);
					e.column16 = cursor.getInt(16);
					e.column17 = cursor.getInt(17);
					e.column18 = cursor.getInt(18);
					e.column19 = cursor.getInt(19);
					e.column20 = cursor.getString(20);
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
    @Override
    public List<WebappEntity> getWebappList(String packageName) {
    	List<WebappEntity> list = null;
    	if (isCallingPackage(packageName) && service.isCallerAllowed(packageName)){
			list = new ArrayList<WebappEntity>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				// Opens a new helper on every call rather than a getInstance singleton. The
				// database it returns is closed in finally.
				db = new WebAppDbHelper(service).getReadableDatabase();
				cursor = db.rawQuery("SELECT * from webapp", null);
				while (cursor.moveToNext()) {
					WebappEntity e = new WebappEntity();
					// Each column index is looked up again for every row. Hoisting these lookups
					// above the loop would not change the result.
					e.rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					e.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverid"));
					e.webappId = cursor.getString(cursor.getColumnIndexOrThrow("webappid"));
					e.url = cursor.getString(cursor.getColumnIndexOrThrow("weburl"));
					e.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("iconurl"));
					e.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
					e.orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
					e.versionName = cursor.getString(cursor.getColumnIndexOrThrow("versionname"));
					e.versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("versioncode"));
					e.minSdkVersion = cursor.getInt(cursor.getColumnIndexOrThrow("minsdkversion"));
					// The modifiedtime column is read as a long into updateTime, and serverid is
					// also read as a long.
					e.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("modifiedtime"));
					e.shortDesc = cursor.getString(cursor.getColumnIndexOrThrow("shortdesc"));
					e.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
					e.lastUrl = cursor.getString(cursor.getColumnIndexOrThrow("lasturl"));
					e.tags = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
					list.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
				if (db != null) db.close();
			}
    	}
    	return list;
    }
    
}
