package com.nd.hilauncherdev.theme.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeItem;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.module.ThemeModuleItem;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.parse.task.ThemeParseThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题事件的集中处理: 主题切换时更新CurrentTheme表并通知监听者; 主题数据库损坏或升级时重建
 */
public class ThemeEventHub {

    private static final ThemeEventHub instance = new ThemeEventHub();

    public static ThemeEventHub getInstance() {
        return instance;
    }

    private Context context() {
        return ThemeParser.appContext();
    }

    /** 切换到themeId: 记入CurrentTheme表, 丢掉其缓存, 通知界面 */
    public void onThemeChanged(String themeId) {
        ThemeDatabase db = ThemeDatabase.getInstance(context());
        // The table keeps a single row: old rows are removed first, then the new theme is inserted
        // with type 0.
        db.execBatchSQL(new String[]{"delete from CurrentTheme"}, true);
        db.execSQL("insert into CurrentTheme(ThemeID, type) values(?, 0)", new Object[]{themeId});
        db.close();
        ThemeManager2.getInstance().removeThemeCache(themeId);
        // Listeners are notified last, after both the table and the cache are updated.
        ThemeChangeNotifier.getInstance().notifyListeners();
    }

    /** 应用了主题的一部分 */
    public void onItemsApplied(List<ThemeItem> items) {
        ThemeChangeNotifier.getInstance().notifyListeners();
    }

    /** 主题包内容更新后丢掉其缓存 */
    public void refreshItem(String path, String themeId) {
        ThemeManager2.getInstance().removeThemeCache(themeId);
    }

    public void notifyItemRefreshed(String path, String themeId) {
        Intent intent = new Intent(ThemeActions.ACTION_REFRESH_THEMES);
        intent.putExtra("themeid", themeId);
        context().sendBroadcast(intent);
    }

    /** 丢掉所有已载入的主题 */
    public void clearThemes() {
        ThemeManager2.getInstance().refreshThemes(context(), null, null, false);
    }

    /** 重新载入当前主题 */
    public void reloadThemes() {
        ThemeManager2.getInstance().refreshTheme();
    }

    /** 数据库读不出时: 清空主题表, 再从主题目录重新登记 */
    public void rebuildThemeDatabase() {
        ThemeDatabase db = ThemeDatabase.getInstance(context());
        // Theme and KeyConfig are cleared together in one transaction. Module and CurrentTheme are
        // kept.
        db.execBatchSQL(new String[]{"delete from Theme", "delete from KeyConfig"}, true);
        db.close();
        // listFiles gives null when the directory is missing or unreadable; then nothing is
        // re-imported.
        File[] dirs = new File(com.nd.hilauncherdev.datamodel.AppDataPaths.THEME_DIR).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    ThemeParseThread.importDir(dir);
                }
            }
        }
    }

    /** 旧版本升级: 表结构缺列时重建 */
    public void migrateThemeDatabase() {
        ThemeDatabase db = ThemeDatabase.getInstance(context());
        Cursor c = null;
        boolean broken = false;
        try {
            // This probes the newest column: the query throws on a Theme table created before that
            // column existed.
            c = db.query("select launcher_min_version from Theme");
            c.moveToNext();
        } catch (Exception e) {
            broken = true;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (broken) {
            // The table is dropped first, because CREATE TABLE IF NOT EXISTS would keep the old
            // Theme table.
            db.execSQL("drop table if exists Theme");
            db.close();
            ThemeDatabase.recreateTables(context());
            // The rows lost with the dropped table are registered again from the theme
            // directories.
            rebuildThemeDatabase();
        }
    }

    /** 升级后: 数据库中登记了但主题目录已不在的主题去掉 */
    public void upgradeThemeData() {
        ThemeDatabase db = ThemeDatabase.getInstance(context());
        Cursor c = db.query("select ID, PATH, type from Theme");
        try {
            while (c.moveToNext()) {
                String path = c.getString(1);
                // Only rows of type 0 with a non-empty PATH are checked. PATH is relative to
                // THEME_DIR.
                if (c.getInt(2) == 0 && path != null && path.length() > 0
                        && !new File(com.nd.hilauncherdev.datamodel.AppDataPaths.THEME_DIR + path).exists()) {
                    db.execSQL("delete from Theme where ID=?", new Object[]{c.getString(0)});
                }
            }
        } finally {
            c.close();
            db.close();
        }
    }

    /** 已安装的模块(Module表)中键为moduleKey的, 按安装时间先后 */
    public List<ThemeModuleItem> getModules(String moduleKey) {
        List<ThemeModuleItem> modules = new ArrayList<ThemeModuleItem>();
        ThemeDatabase db = ThemeDatabase.getInstance(context());
        // The key is bound as an argument, not spliced into the SQL.
        Cursor c = db.query("select ID, Name, ModuleKey from Module where ModuleKey=? order by install_time", new String[]{moduleKey});
        try {
            while (c.moveToNext()) {
                modules.add(new ThemeModuleItem(c.getString(0), c.getString(1), c.getString(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        return modules;
    }

    /** 已安装的模块moduleId, 没有时为null */
    public ThemeModuleItem getModule(String moduleId) {
        ThemeDatabase db = ThemeDatabase.getInstance(context());
        Cursor c = db.query("select ID, Name, ModuleKey from Module where ID=?", new String[]{moduleId});
        try {
            return c.moveToNext() ? new ThemeModuleItem(c.getString(0), c.getString(1), c.getString(1), c.getString(2)) : null;
        } finally {
            c.close();
        }
    }
}
