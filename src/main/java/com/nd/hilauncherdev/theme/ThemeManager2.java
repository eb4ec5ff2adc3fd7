package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeItem;
import com.nd.hilauncherdev.theme.data.ThemeLoader;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题管理的入口: 持有当前主题并提供其资源, 安装/导入/删除主题, 应用主题(交给ThemeApplier2/ThemeManager完成)
 */
public class ThemeManager2 {

    /**
     * Created on first call; getInstance is synchronized, so two threads cannot each create a
     * manager.
     */
    private static ThemeManager2 instance;

    /** 实际完成应用/删除的对象; 桌面进程启动时设为 ThemeManager */
    private ThemeApplier2 themeManager = new ThemeApplier2();

    /**
     * Null until the first getCurrentTheme or load call. It is rebuilt whenever the application
     * Context changes.
     */
    private ThemeInfo currentTheme;

    /** 载入当前主题时的应用Context; 应用重建后重新载入 */
    private Context loadedContext;

    /**
     * Theme id -> ThemeInfo. It is touched only inside synchronized methods or a
     * synchronized(this) block, so it shares the manager's lock.
     */
    private final Map<String, ThemeInfo> themeCache = new HashMap<String, ThemeInfo>();

    /** 资源名 -> 关心该资源变化的对象 */
    private final Map<String, List<Object>> listeners = new HashMap<String, List<Object>>();

    public static synchronized ThemeManager2 getInstance() {
        if (instance == null) {
            instance = new ThemeManager2();
        }
        return instance;
    }

    public void setThemeManager(ThemeApplier2 manager) {
        this.themeManager = manager;
    }

    private Context context() {
        return ThemeParser.appContext();
    }

    // ---------------------------------------------------------------- 当前主题

    /** 当前主题; 第一次取时按ThemeConfig中的id载入, 载入失败时为默认主题 */
    public synchronized ThemeInfo getCurrentTheme() {
        // Compares by reference: any other Context object returned by ThemeParser.appContext()
        // forces a reload, even an equivalent one.
        if (currentTheme == null || loadedContext != context()) {
            refreshTheme();
        }
        return currentTheme;
    }

    /** 按ThemeConfig中的当前id重新载入当前主题 */
    public synchronized void refreshTheme() {
        // Recorded before loading, so the next getCurrentTheme does not trigger another refresh.
        loadedContext = context();
        // The whole cache is dropped, so every theme is re-read from the database on its next
        // getTheme.
        themeCache.clear();
        String themeId = ThemeConfig.getInstance(context()).getCurrentThemeId();
        themeCache.remove(themeId);
        currentTheme = themeManager.createThemeInfo(themeId, true);
        // Stored under the loaded theme's own id. If a different theme comes back than the one
        // requested, it is cached under that theme's id.
        themeCache.put(currentTheme.getId(), currentTheme);
    }

    public void refreshThemeResources() {
        refreshTheme();
    }

    /** 载入默认主题(随应用的assets发布)作为当前主题 */
    public synchronized void initDefaultTheme() {
        loadedContext = context();
        // Unlike refreshTheme, this keeps all other cached themes.
        currentTheme = themeManager.defaultThemeInfo();
        themeCache.put(currentTheme.getId(), currentTheme);
    }

    /** 从数据库载入指定主题作当前主题; 不存在时用默认主题 */
    public synchronized void loadThemeFromDb(ThemeDatabase db, String themeId) {
        loadedContext = context();
        // Drops the cached entry so the requested theme is re-read instead of served from the
        // cache.
        themeCache.remove(themeId);
        currentTheme = themeManager.createThemeInfo(themeId, true);
        themeCache.put(currentTheme.getId(), currentTheme);
    }

    public ThemeLoader getThemeLoader() {
        return getCurrentTheme().getResourceLoader();
    }

    public ThemeLoader getResourceLoader() {
        return getThemeLoader();
    }

    public ThemeLoader getThemeHelper() {
        return getThemeLoader();
    }

    /** 当前主题的图片; 主题中没有时为应用自带的同名图片 */
    public Drawable getThemeDrawable(String key) {
        return getCurrentTheme().getResourceLoader().getDrawable(key);
    }

    public Drawable getDrawable(String key) {
        return getThemeDrawable(key);
    }

    /** 图标: 主题中以组件名/包名为键的图片 */
    public Drawable getThemeIcon(String key) {
        return getCurrentTheme().getResourceLoader().getIcon(key, false);
    }

    public Drawable getIconDrawable(String key) {
        return getThemeIcon(key);
    }

    public Drawable getSettingIcon(String key) {
        return getThemeIcon(key);
    }

    public String getThemeString(String key) {
        return getCurrentTheme().getConfigValue(key);
    }

    /** 默认的情景配置(默认主题的情景id) */
    public String getDefaultSceneConfig() {
        return getCurrentTheme().getSceneId();
    }

    public void registerListener(String key, Object listener, int type) {
        synchronized (listeners) {
            List<Object> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<Object>();
                listeners.put(key, list);
            }
            // The same listener under the same key is kept only once.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public List<Object> getListeners(String key) {
        synchronized (listeners) {
            List<Object> list = listeners.get(key);
            // Returns a copy, so callers can iterate while others register. An unknown key gives
            // an empty list, never null.
            return list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
        }
    }

    // ---------------------------------------------------------------- 已安装的主题

    /** 按id取主题(缓存); 未安装时为null */
    public synchronized ThemeInfo getTheme(String themeId) {
        if (themeId == null) {
            return null;
        }
        ThemeInfo theme = themeCache.get(themeId);
        // Only the default theme or an id found in the database is built and cached. Unknown ids
        // return null and are not cached, so a later install is seen on the next call.
        if (theme == null && (ThemeInfo.DEFAULT_ID.equals(themeId) || isThemeInstalled(context(), themeId))) {
            theme = themeManager.createThemeInfo(themeId, false);
            themeCache.put(themeId, theme);
        }
        return theme;
    }

    /** 主题的情景记录(SceneThemeRecord) */
    public ThemeInfo getSceneRecord(String themeId) {
        ThemeInfo theme = getTheme(themeId);
        // A non-SceneThemeRecord theme, or a missing one, yields a new record on every call; that
        // record is not cached.
        return theme instanceof SceneThemeRecord ? theme : new SceneThemeRecord(context(), themeId);
    }

    public ThemeInfo getThemeById(String themeId) {
        return getTheme(themeId);
    }

    public synchronized void removeThemeCache(String themeId) {
        themeCache.remove(themeId);
    }

    /** 主题已登记在数据库中 */
    public boolean isThemeInstalled(Context context, String themeId) {
        if (themeId == null) {
            return false;
        }
        // The default theme never has a database row, so it counts as installed without a query.
        if (ThemeInfo.DEFAULT_ID.equals(themeId)) {
            return true;
        }
        ThemeDatabase db = ThemeDatabase.getInstance(context);
        Cursor c = null;
        try {
            c = db.query("select ID from Theme where ID=?", new String[]{themeId});
            return c != null && c.getCount() > 0;
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /** 已安装且主题目录还在(默认主题总是可用) */
    public boolean isThemeAvailable(Context context, String themeId) {
        if (ThemeInfo.DEFAULT_ID.equals(themeId)) {
            return true;
        }
        ThemeInfo theme = getTheme(themeId);
        return theme != null && new File(theme.getThemeDir()).isDirectory();
    }

    public String getThemeIdByName(Context context, String name) {
        ThemeDatabase db = ThemeDatabase.getInstance(context);
        Cursor c = null;
        try {
            c = db.query("select ID from Theme where NAME=? or EN_NAME=?", new String[]{name, name});
            // Matches the name against both NAME and EN_NAME; only the first row's id is returned.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /** 记录主题被使用: 使用时间与次数 */
    public void updateThemeRecord(ThemeDatabase db, String themeId) {
        // The count is incremented inside the SQL, so no prior read is needed. use_time is in
        // epoch milliseconds.
        db.execSQL("update Theme set use_time=?, use_count=use_count+1 where ID=?",
                new Object[]{System.currentTimeMillis(), themeId});
    }

    // ---------------------------------------------------------------- 安装与导入

    /** 安装 .apt 主题包; 返回主题id, 失败时为null */
    public String installAptTheme(String aptPath) {
        ThemeInfo theme = ThemeParser.getInstance().parse(aptPath);
        // saveTheme returns 0 on failure; -2 (already installed) is taken as success and the id is
        // still returned.
        if (theme == null || theme.saveTheme() == 0) {
            return null;
        }
        // Makes the next getTheme read the stored record rather than an older cached entry.
        removeThemeCache(theme.getId());
        return theme.getId();
    }

    public String installTheme(String aptPath) {
        return installAptTheme(aptPath);
    }

    public String getThemeByPath(String aptPath) {
        return installAptTheme(aptPath);
    }

    /** 导入一个已解开的主题目录(内含panda_theme.xml): 排给正在运行的 ThemeParseThread */
    public void importTheme(Context context, File themeDir) {
        // Only queues the directory, so it returns before parsing is done.
        ThemeParseThread.enqueue(themeDir);
    }

    /** 某个主题APK包安装后, 作为主题登记; 回应请求方 */
    public void onPackageAdded(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // A null id means registration failed; the broadcast still goes out, with success=false.
        String themeId = ThemeParser.getInstance().registerApkTheme(context, packageName);
        Intent intent = new Intent(ThemeActions.THEME_INSTALLED);
        intent.putExtra("packageName", packageName);
        intent.putExtra("themeId", themeId);
        intent.putExtra("success", themeId != null);
        context.sendBroadcast(intent);
    }

    /** 回应另一个应用的主题询问: 该包是否已作为主题安装, 当前主题是什么 */
    public void replyThemeRequest(Context context, String packageName) {
        Intent intent = new Intent("com.daldato.dxhome.response.theme.ask");
        // Delivered only to the asking package. That package name is also used as the theme id for
        // the installed check.
        intent.setPackage(packageName);
        intent.putExtra("installed", isThemeInstalled(context, packageName));
        intent.putExtra("currentThemeId", ThemeConfig.getInstance(context).getCurrentThemeId());
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- 删除

    /** 删除主题(数据库记录、主题目录); 删的是当前主题时切回默认主题 */
    public void removeTheme(Context context, String themeId) {
        // The default theme cannot be removed; a null id is ignored.
        if (themeId == null || ThemeInfo.DEFAULT_ID.equals(themeId)) {
            return;
        }
        // Must be read before the database row is deleted. Afterwards getTheme would return null
        // for an uncached id, and the directory would be unknown.
        ThemeInfo theme = getTheme(themeId);
        themeManager.deleteThemeFromDb(context, themeId);
        // With an empty path, getThemeDir would be THEME_DIR itself. This guard keeps the whole
        // theme root from being deleted.
        if (theme != null && !TextUtils.isEmpty(theme.getPath())) {
            ThemeParser.deleteDir(new File(theme.getThemeDir()));
        }
        removeThemeCache(themeId);
        // Falls back to the default theme when the current one was removed.
        if (themeId.equals(ThemeConfig.getInstance(context).getCurrentThemeId())) {
            applyTheme(context, ThemeInfo.DEFAULT_ID, false, false, false, false, false);
        }
    }

    public void deleteTheme(Context context, String themeId) {
        removeTheme(context, themeId);
    }

    public void deleteShopTheme(Context context, String themeId) {
        removeTheme(context, themeId);
    }

    public void removeThemeAndNotify(Context context, String themeId) {
        themeManager.removeThemeAndNotify(context, themeId);
    }

    /** 删除一个主题模块 */
    public void deleteModule(Context context, String moduleId, String moduleKey) {
        ThemeDatabase db = ThemeDatabase.getInstance(context);
        // Both ID and ModuleKey must match for a row to be deleted.
        db.execSQL("delete from Module where ID=? and ModuleKey=?", new Object[]{moduleId, moduleKey});
        db.close();
    }

    // ---------------------------------------------------------------- 应用

    public void applyTheme(Context context, String themeId, boolean showDialog, boolean clearShowEffect,
                           boolean openLauncher, boolean applyScene, boolean changeRolling) {
        themeManager.applyTheme(context, themeId, showDialog, clearShowEffect, openLauncher, applyScene, changeRolling);
    }

    /**
     * 其它应用请求应用主题(AIDL/广播): 未安装的APK主题先登记; restartProcess时打开桌面
     */
    public void applyThemeFull(Context context, String themeId, boolean isRebuild, boolean isAdd,
                               boolean showToast, boolean applyScene, boolean restartProcess) {
        // For APK themes the theme id is the package name, so registration uses it as one.
        if (isAdd && !isThemeInstalled(context, themeId)) {
            onPackageAdded(context, themeId);
        }
        // Checked again because registration may have failed; in that case the request is dropped
        // silently.
        if (!isThemeInstalled(context, themeId)) {
            return;
        }
        // isRebuild goes into the showDialog position and restartProcess into openLauncher.
        themeManager.applyTheme(context, themeId, isRebuild, false, restartProcess, applyScene, false);
    }

    public void applyThemeWithFlags(Context context, String themeId, boolean restartProcess, boolean showToast) {
        applyThemeFull(context, themeId, true, true, showToast, false, restartProcess);
    }

    /** 应用主题系列中的一套(保留系列的切换记录) */
    public void applyThemeSeries(Context context, String themeId, boolean applyScene, boolean userAction) {
        themeManager.applyThemeSimple(context, themeId, applyScene, userAction);
    }

    /** 只应用主题中的部分模块 */
    public void applyThemeModules(Context context, List<?> modules, String themeId, boolean setSceneInfo) {
        List<ThemeItem> items = new ArrayList<ThemeItem>();
        for (Object module : modules) {
            // Each module is converted with ThemeItem.from before being handed over.
            items.add(ThemeItem.from(module));
        }
        themeManager.applyThemeItems(context, items, themeId, setSceneInfo);
    }

    /**
     * 按主题项类型刷新桌面的对应部分; null表示清除当前选中的效果
     */
    public void handleThemeType(Context context, String type) {
        Intent intent = new Intent(ThemeActions.ACTION_THEME_UPDATED);
        // A null type is sent as-is; receivers read it as "clear the current selection".
        intent.putExtra("themeType", type);
        context.sendBroadcast(intent);
    }

    /** 刷新主题列表(商店下载了新主题后) */
    public void refreshThemes(Context context, List<?> newThemes, String themeId, boolean apply) {
        // Only clearing the cache holds the lock; the broadcast and the apply run outside it.
        synchronized (this) {
            themeCache.clear();
        }
        context.sendBroadcast(new Intent(ThemeActions.ACTION_REFRESH_THEMES));
        if (apply && themeId != null) {
            applyTheme(context, themeId, true, false, false, false, false);
        }
    }
}
