/*
 * Declares the calls an export service answers across processes: five typed value lookups that
 * each take a key and a default value, and seven queries that each return a list of entity records
 * for one package name. Extending IInterface requires an asBinder method, through which an
 * implementation hands out the Binder that carries these calls.
 */
package com.nd.hilauncherdev.export;

import android.os.IInterface;

import com.nd.hilauncherdev.export.app.AppEntity;
import com.nd.hilauncherdev.export.app.WebappEntity;
import com.nd.hilauncherdev.export.config.ConfigEntity;
import com.nd.hilauncherdev.export.theme.CurThemeEntity;
import com.nd.hilauncherdev.export.theme.KeyConfigEntity;
import com.nd.hilauncherdev.export.theme.ModuleEntity;
import com.nd.hilauncherdev.export.theme.ThemeEntity;

import java.util.List;

/**
 * 导出服务的调用接口类
 * 
 */
public interface ExportApi extends IInterface {
	
    /**
     * Each scalar getter receives the caller's fallback alongside the key, so the caller does not
     * need a second round trip for a missing value.
     */
    public int getInt2 (String key, int defValue);
    public float getFloat2 (String key, float defValue);
    public long getLong2 (String key, long defValue);
    public boolean getBoolean2 (String key, boolean defValue);
    public String getString2 (String key, String defValue);
    
    /**
     * Each list query takes only a package name and returns one entity type.
     */
    public List<AppEntity> getAppList(String packageName);
    public List<WebappEntity> getWebappList(String packageName);
    public List<ConfigEntity> getConfigList(String packageName);
    public List<CurThemeEntity> getCurrentThemeList(String packageName);
    public List<KeyConfigEntity> getKeyConfigList(String packageName);
    public List<ModuleEntity> getModuleList(String packageName);
    public List<ThemeEntity> getThemeList(String packageName);
    
}
