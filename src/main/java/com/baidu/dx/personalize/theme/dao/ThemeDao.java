/*
 * Reads rows of the Theme table in the launcher's ThemeDatabase into ThemeExtras objects: by exact
 * ID_FLAG, by scene, by id, by ID_FLAG substring, or all rows. Each reader gets the database
 * through ThemeDatabase.getInstance with the LauncherApp context and walks the cursor, turning
 * columns into fields. versioncode and type are stored as strings and parsed with -1 as the
 * default; support_v6 and guarded are integers where 1 means true. Each built object gets
 * syncFields, then the cursor and database are closed. Failures can trigger ThemeEventHub clear,
 * reload and rebuild requests, and isDatabaseBroken probes the schema before scene queries.
 */
package com.baidu.dx.personalize.theme.dao;

import android.content.Context;
import android.database.Cursor;

import com.baidu.dx.personalize.theme.ThemeSettings;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 主题数据库访问类
 */
public class ThemeDao {

    /**
     * Returns every theme whose ID_FLAG equals idFlag, oldest install first; the list is empty
     * when nothing matches, and on an exception it keeps whatever rows were added before the
     * failure.
     */
    public static List getThemesByFlag(String idFlag) {

        List themes = new ArrayList();
        // Ascending install_time, the reverse of getAllThemes and getThemesByScene, so the
        // earliest installed theme comes first.
        String sql = "select * from Theme where ID_FLAG=? order by install_time asc";

        ThemeDatabase dao = null;
        Cursor cursor = null;
        try {
            dao = ThemeDatabase.getInstance(LauncherApp.getContext());
            // idFlag is bound as a parameter, so its text is compared literally and never becomes
            // part of the SQL.
            cursor = dao.query(sql, new String[]{idFlag});

            if (cursor != null) {
                // moveToFirst is false for an empty cursor, so the loop body never runs and an
                // empty list is returned.
                boolean hasData = cursor.moveToFirst();
                while (hasData) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String idFlag2 = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCodeStr = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaflag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long time = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));
                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));

                    // Only a stored 1 counts as true; 0, 2 or any other integer gives false, and
                    // the same rule holds for guarded below.
                    boolean support_v6 = (1 == cursor.getInt(cursor.getColumnIndex("support_v6")));
                    boolean isGuarded = (1 == cursor.getInt(cursor.getColumnIndex("guarded")));
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                    int launcherMinVersionCode = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                    ThemeExtras theme = new ThemeExtras();
                    theme.id = id;
                    theme.idFlag = idFlag2;
                    theme.name = name;
                    theme.enName = enName;
                    theme.desc = desc;
                    theme.enDesc = enDesc;
                    theme.version = version;
                    // -1 is the default passed to parseInt, so a versioncode string that cannot be
                    // parsed is stored as -1 and does not abort the row.
                    theme.versionCode = StringUtils.parseInt(versionCodeStr, -1);
                    theme.type = StringUtils.parseInt(type, -1);
                    theme.pandaFlag = pandaflag;
                    theme.installTime = time;
                    theme.path = path;
                    theme.sceneId = sceneId;
                    theme.resType = resType;
                    theme.supportV6 = support_v6;
                    theme.guarded = isGuarded;
                    theme.guardedVersion = guardedVersion;
                    theme.launcherMinVersion = launcherMinVersionCode;

                    // syncFields runs only once every field above has been assigned, the same
                    // order every reader in this class keeps.
                    theme.syncFields();
                    themes.add(theme);
                    hasData = cursor.moveToNext();
                }
                cursor.deactivate();
            }

        } catch (Exception e) {
            // Any failure, from opening the database to reading a column, lands here; rows already
            // added stay in the returned list.
            e.printStackTrace();
            if (dao != null) {
                dao.close();
                // Setting dao to null after closing it stops the finally block from closing the
                // same database a second time.
                dao = null;
            }
            // These three hub requests run in order: cached themes are cleared, reloaded, then a
            // database rebuild is requested.
            ThemeEventHub.getInstance().clearThemes();
            ThemeEventHub.getInstance().reloadThemes();
            ThemeEventHub.getInstance().rebuildThemeDatabase();
        } finally {
            // Runs on both success and failure, so the cursor is closed even when the loop threw
            // partway through.
            if (cursor != null)
                cursor.close();
            if (dao != null)
                dao.close();
        }

        return themes;

    }

    /**
     * Static synchronized, so it shares the class lock with getThemesByScene and the two never run
     * at once; the other readers take no lock. There is no try block, so an exception from the
     * query or a column read reaches the caller.
     */
    public static synchronized List getAllThemes() {

        List themes = new ArrayList();
        // No filter, newest install first.
        String sql = "select * from Theme order by install_time desc";

        ThemeDatabase dao = ThemeDatabase.getInstance(LauncherApp.getContext());
        Cursor cursor = dao.query(sql);

        if (cursor != null) {
            boolean hasData = cursor.moveToFirst();
            while (hasData) {
                // Fewer columns than the other readers: pandaflag, res_type, support_v6, guarded,
                // guarded_version and launcher_min_version are not read, so those fields keep
                // whatever ThemeExtras starts with.
                String id = cursor.getString(cursor.getColumnIndex("ID"));
                String idFlag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                String version = cursor.getString(cursor.getColumnIndex("Version"));
                String versionCodeStr = cursor.getString(cursor.getColumnIndex("versioncode"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                long instime = cursor.getLong(cursor.getColumnIndex("install_time"));
                String path = cursor.getString(cursor.getColumnIndex("PATH"));
                String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                ThemeExtras theme = new ThemeExtras();
                theme.id = id;
                theme.idFlag = idFlag;
                theme.name = name;
                theme.enName = enName;
                theme.desc = desc;
                theme.enDesc = enDesc;
                theme.version = version;
                theme.versionCode = StringUtils.parseInt(versionCodeStr, -1);
                theme.type = StringUtils.parseInt(type, -1);
                theme.installTime = instime;
                theme.path = path;
                theme.sceneId = sceneId;
                theme.syncFields();
                themes.add(theme);
                hasData = cursor.moveToNext();
            }

            cursor.deactivate();
            cursor.close();
        }

        // The database is closed on this path only when no exception occurred above.
        dao.close();

        return themes;

    }

    /**
     * 按情景ID查找主题
     *
     * @param sceneId              情景ID
     * @param isContainsPandaFlag  是否包含pandaflag为10的主题
     * @param isContainsLocalTheme 是否包含type为3的主题
     * @return 主题列表
     */
    public synchronized static List getThemesByScene(String sceneId, boolean isContainsPandaFlag, boolean isContainsLocalTheme) {

        // Optional filters are appended as text; with both flags false the query becomes
        // "...scene_id=?  and pandaflag<>10  and type<>3  order by install_time desc", and with
        // both true neither clause is added.
        List themes = new ArrayList();
        String whereSql = "";
        if (!isContainsPandaFlag) {
            whereSql += " and pandaflag<>10 ";
        }
        if (!isContainsLocalTheme) {
            whereSql += " and type<>3 ";
        }
        // The LIKE pattern drops every row whose id starts with "series#", since % matches any
        // tail; only sceneId is bound as a parameter.
        String sql = "select * from Theme where id not like 'series#%' and scene_id=? "
                + whereSql + " order by install_time desc";
        ThemeDatabase dao = ThemeDatabase.getInstance(LauncherApp.getContext());
        // The probe runs before the real query; a rebuild is only requested, and the query below
        // still runs on the same dao.
        if (isDatabaseBroken(dao)) {
            ThemeEventHub.getInstance().rebuildThemeDatabase();
        }
        Cursor cursor = dao.query(sql, new String[]{sceneId});

        if (cursor != null) {
            boolean hasData = cursor.moveToFirst();
            while (hasData) {
                String id = cursor.getString(cursor.getColumnIndex("ID"));
                String idFlag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                String version = cursor.getString(cursor.getColumnIndex("Version"));
                String versionCodeStr = cursor.getString(cursor.getColumnIndex("versioncode"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                long time = cursor.getLong(cursor.getColumnIndex("install_time"));
                String path = cursor.getString(cursor.getColumnIndex("PATH"));
                int resType = cursor.getInt(cursor.getColumnIndex("res_type"));

                boolean support_v6 = (1 == cursor.getInt(cursor.getColumnIndex("support_v6")));
                boolean isGuarded = (1 == cursor.getInt(cursor.getColumnIndex("guarded")));
                int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                // Kept as the value when reading launcher_min_version throws, so one unreadable
                // column does not abort the scene listing.
                int launcherMinVersionCode = 5998;
                try {
                    launcherMinVersionCode = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ThemeExtras theme = new ThemeExtras();
                theme.id = id;
                theme.idFlag = idFlag;
                theme.name = name;
                theme.enName = enName;
                theme.desc = desc;
                theme.enDesc = enDesc;
                theme.version = version;
                theme.versionCode = StringUtils.parseInt(versionCodeStr, -1);
                theme.type = StringUtils.parseInt(type, -1);
                theme.installTime = time;
                theme.path = path;
                // sceneId comes from the argument rather than the column; the where clause makes
                // every row's scene_id equal to it.
                theme.sceneId = sceneId;
                theme.resType = resType;
                theme.supportV6 = support_v6;
                theme.guarded = isGuarded;
                theme.guardedVersion = guardedVersion;
                theme.launcherMinVersion = launcherMinVersionCode;

                theme.syncFields();
                themes.add(theme);
                hasData = cursor.moveToNext();
            }
            cursor.deactivate();
            cursor.close();
        }

        dao.close();

        return themes;
    }

    /**
     * 按主题id（即主题包名）查找主题
     *
     * @param themeId 主题id
     * @return 查询不到时返回null
     */
    public static ThemeExtras getThemeById(String themeId) {
        // Exact id match; only the first row of the result is turned into a theme.
        String sql = "select * from Theme where id=?";
        ThemeDatabase dao = null;
        Cursor cursor = null;
        ThemeExtras theme = null;
        try {
            dao = ThemeDatabase.getInstance(LauncherApp.getContext());
            cursor = dao.query(sql, new String[]{themeId});
            if (cursor != null) {
                boolean hasData = cursor.moveToFirst();

                // When several rows share the id, only the first is read and the rest are ignored.
                if (hasData) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String idFlag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCodeStr = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaflag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long time = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));
                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));

                    boolean support_v6 = (1 == cursor.getInt(cursor.getColumnIndex("support_v6")));
                    boolean isGuarded = (1 == cursor.getInt(cursor.getColumnIndex("guarded")));
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                    int launcherMinVersionCode = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                    theme = new ThemeExtras();
                    theme.id = id;
                    theme.idFlag = idFlag;
                    theme.name = name;
                    theme.enName = enName;
                    theme.desc = desc;
                    theme.enDesc = enDesc;
                    theme.version = version;
                    theme.versionCode = StringUtils.parseInt(versionCodeStr, -1);
                    theme.type = StringUtils.parseInt(type, -1);
                    theme.pandaFlag = pandaflag;
                    theme.installTime = time;
                    theme.path = path;
                    theme.sceneId = sceneId;
                    theme.resType = resType;
                    theme.supportV6 = support_v6;
                    theme.guarded = isGuarded;
                    theme.guardedVersion = guardedVersion;
                    theme.launcherMinVersion = launcherMinVersionCode;

                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            // On failure the method returns null unless the object had already been built before
            // the exception.
            e.printStackTrace();
            if (dao != null) {
                dao.close();
                dao = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dao != null) {
                dao.close();
            }
        }

        // syncFields runs after the cursor and database are closed, and only when a row was found.
        if (theme != null) {
            theme.syncFields();
        }
        return theme;

    }

    /**
     * 按ID_FLAG模糊查找主题
     *
     * @param themeId ID_FLAG中包含的内容
     * @return 查询不到时返回null
     */
    public static ThemeExtras findThemeByFlag(String themeId) {
        // Substring match on ID_FLAG with no ORDER BY, so which of several matches comes first is
        // left to SQLite.
        String sql = "select * from Theme where ID_FLAG like ?";
        ThemeDatabase dao = null;
        Cursor cursor = null;
        ThemeExtras theme = null;
        try {
            dao = ThemeDatabase.getInstance(LauncherApp.getContext());
            // The argument is wrapped as "%" + themeId + "%": "abc" matches any ID_FLAG containing
            // abc, % or _ inside themeId act as wildcards, and a null themeId becomes the text
            // "%null%".
            cursor = dao.query(sql, new String[]{"%" + themeId + "%"});
            if (cursor != null) {
                boolean hasData = cursor.moveToFirst();

                if (hasData) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String idFlag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCodeStr = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaflag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long time = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));
                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));

                    boolean support_v6 = (1 == cursor.getInt(cursor.getColumnIndex("support_v6")));
                    boolean isGuarded = (1 == cursor.getInt(cursor.getColumnIndex("guarded")));
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                    int launcherMinVersionCode = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                    theme = new ThemeExtras();
                    theme.id = id;
                    theme.idFlag = idFlag;
                    theme.name = name;
                    theme.enName = enName;
                    theme.desc = desc;
                    theme.enDesc = enDesc;
                    theme.version = version;
                    theme.versionCode = StringUtils.parseInt(versionCodeStr, -1);
                    theme.type = StringUtils.parseInt(type, -1);
                    theme.pandaFlag = pandaflag;
                    theme.installTime = time;
                    theme.path = path;
                    theme.sceneId = sceneId;
                    theme.resType = resType;
                    theme.supportV6 = support_v6;
                    theme.guarded = isGuarded;
                    theme.guardedVersion = guardedVersion;
                    theme.launcherMinVersion = launcherMinVersionCode;

                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            // Unlike getThemesByFlag, a failure here only closes the database and returns; no hub
            // rebuild is requested.
            e.printStackTrace();
            e.printStackTrace();
            if (dao != null) {
                dao.close();
                dao = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dao != null) {
                dao.close();
            }
        }

        if (theme != null) {
            theme.syncFields();
        }
        return theme;

    }

    /**
     * Builds ThemeSettings for the scene and copies its mode, style and layout into static
     * LauncherApp fields; no database access happens here.
     */
    public static void applyThemeSettings(String sceneId) {
        ThemeSettings settings = new ThemeSettings(sceneId);
        LauncherApp.themeMode = settings.themeMode;
        LauncherApp.themeStyle = settings.themeStyle;
        LauncherApp.themeLayout = settings.themeLayout;
    }

    /**
     * Seeds default themes only when the SD card is available and THEME_DIR is either absent or a
     * directory with zero entries.
     */
    public static void initDefaultThemes(Context context) {
        if (DeviceUtil.isSdCardAvailable()) {
            File d = new File(AppDataPaths.THEME_DIR);
            boolean init = false;
            // A missing directory always triggers initialization.
            if (!d.exists()) {
                init = true;
            } else {
                // If THEME_DIR exists but is a plain file, init stays false and nothing is seeded.
                if (d.isDirectory()) {
                    String files[] = d.list();
                    // A null result from list is not treated as empty, so seeding happens only for
                    // an actual zero-length listing.
                    if (files != null && files.length == 0) {
                        init = true;
                    }
                }
            }
            if (init) {
                //初始化默认主题
                ThemeManager2.getInstance().initDefaultTheme();
                try {
                    ThemeShopUtils.initLocalThemes(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marks initialization as done in ThemeConfig after both steps have been
                // attempted.
                ThemeConfig.getInstance(context).setThemesInitialized(true);
            }
        }
    }

    // 查询launcher_min_version列抛出异常时返回true
    public static boolean isDatabaseBroken(ThemeDatabase dao) {
        // Selects only launcher_min_version so that a table lacking that column fails here; moving
        // the cursor makes it read a row, so errors raised on first access are caught too. An
        // empty table or a null cursor returns false, and the dao passed in is left open for the
        // caller.
        String sql = String.format("select launcher_min_version from Theme");

        Cursor cursor = null;
        try {
            cursor = dao.query(sql);
            if (cursor != null) {
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from inside catch still runs the finally block, so the cursor is closed on
            // this path as well.
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
