package com.nd.hilauncherdev.theme.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.parse.model.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个主题: 数据库中的主题记录(Theme表一行及其KeyConfig)以及读取其资源的ThemeLoader.
 * id为"0"的是默认主题, 其配置和图片随应用的assets发布(assets/theme/default/).
 */
public class ThemeInfo {

    public static final String DEFAULT_ID = "0";

    /** 默认主题在应用assets中的目录 */
    public static final String DEFAULT_ASSET_DIR = "theme/default/";

    /**
     * These defaults remain when no database row or config is found.
     */
    public String id = DEFAULT_ID;
    public String idFlag = "";
    public String name = "";
    public String enName = "";
    public String desc = "";
    public String enDesc = "";
    public String version = "1.0";
    public int versionCode = 1;
    public int type = 0;
    public int pandaFlag = 0;
    public float baseDensity = 1.5f;
    public long installTime;
    /** 主题目录, 相对于 AppDataPaths.THEME_DIR, 以"/"结尾 */
    public String path = "";
    public String sceneId = "";
    public int resType = 0;
    public boolean supportV6 = false;
    public boolean guarded = false;
    public int guardedVersion = 0;
    public int launcherMinVersion = 0;

    protected Context context;
    protected ThemeDatabase db;
    protected ThemeLoader themeLoader;
    protected int priority;

    /** KeyConfig: 主题的键值配置(如 show_dock_text) */
    private final Map keyConfig = new HashMap();

    /** 主题包含的可单独应用的部分: 类型 -> ThemeItem */
    private final Map itemMap = new HashMap();

    public ThemeInfo() {
        // Called from the constructor. An override runs before the subclass's own field
        // initializers.
        initDefaults();
    }

    /** 默认主题 */
    public ThemeInfo(Context context) {
        this(context, DEFAULT_ID);
    }

    public ThemeInfo(Context context, String themeId) {
        this(context, themeId, false);
    }

    /**
     * 载入主题: "0"从assets读默认主题的配置, 其它从数据库读记录; 记录不存在时只有id
     *
     * @param flag 子类使用的标志(如apk主题是否在外部存储)
     */
    public ThemeInfo(Context context, String themeId, boolean flag) {
        this.context = context;
        initDefaults();
        // A null id means the default theme.
        this.id = themeId == null ? DEFAULT_ID : themeId;
        this.db = ThemeDatabase.getInstance(context);
        if (DEFAULT_ID.equals(this.id)) {
            loadDefaultConfig();
        } else {
            loadFromDb();
        }
        // Created last, because the loader is given this object after its fields are filled.
        this.themeLoader = new ThemeLoader(context, this);
    }

    protected void initDefaults() {
    }

    protected boolean isSceneTheme() {
        return false;
    }

    /** 子类从当前行读取自己的列 */
    protected void loadFromCursor(Cursor cursor) {
    }

    public void loadFromMap(Map map) {
    }

    public void loadFromConfig(Config config) {
    }

    private void loadDefaultConfig() {
        Config config = Config.fromAsset(context, DEFAULT_ASSET_DIR + "panda_theme.xml");
        // With no asset config, only the field defaults apply.
        if (config == null) {
            return;
        }
        applyConfig(config);
        // Forced after applyConfig, so an id or path in the default theme's xml cannot move it off
        // "0".
        this.id = DEFAULT_ID;
        this.path = "";
    }

    /** 主题包中panda_theme.xml的内容 */
    public void applyConfig(Config config) {
        id = config.getValue("id", id);
        name = config.getValue("name", name);
        // Falls back to the name just read. An xml with only name gives enName == name; desc and
        // en_desc work the same way.
        enName = config.getValue("en_name", name);
        desc = config.getValue("desc", desc);
        enDesc = config.getValue("en_desc", desc);
        version = config.getValue("version", version);
        // A missing or non-numeric versioncode keeps the previous value.
        versionCode = parseInt(config.getValue("versioncode", null), versionCode);
        idFlag = config.getValue("id_flag", idFlag);
        for (Object key : config.keys()) {
            String k = (String) key;
            if (k.startsWith("key_")) {
                // The prefix is stripped: "key_show_dock_text" is stored as "show_dock_text".
                keyConfig.put(k.substring(4), config.getValue(k, null));
            }
        }
        // The subclass hook runs last, so it sees the base fields already set.
        loadFromConfig(config);
    }

    private void loadFromDb() {
        Cursor c = null;
        try {
            c = db.query("select * from Theme where ID=?", new String[]{id});
            // With no row, only id and the defaults remain; KeyConfig is still read.
            if (c != null && c.moveToFirst()) {
                idFlag = str(c, "ID_FLAG");
                name = str(c, "NAME");
                enName = str(c, "EN_NAME");
                desc = str(c, "DESC");
                enDesc = str(c, "EN_DESC");
                version = str(c, "Version");
                // Each column is read by name, so the Theme table must have all of them;
                // getColumnIndex returns -1 for a missing one.
                versionCode = c.getInt(c.getColumnIndex("versioncode"));
                type = c.getInt(c.getColumnIndex("type"));
                pandaFlag = c.getInt(c.getColumnIndex("pandaflag"));
                baseDensity = c.getFloat(c.getColumnIndex("base_density"));
                path = str(c, "PATH");
                installTime = c.getLong(c.getColumnIndex("install_time"));
                sceneId = str(c, "scene_id");
                // Only a stored 1 means true.
                supportV6 = c.getInt(c.getColumnIndex("support_v6")) == 1;
                guarded = c.getInt(c.getColumnIndex("guarded")) == 1;
                guardedVersion = c.getInt(c.getColumnIndex("guarded_version"));
                resType = c.getInt(c.getColumnIndex("res_type"));
                launcherMinVersion = c.getInt(c.getColumnIndex("launcher_min_version"));
                loadFromCursor(c);
            }
            // The first cursor is closed here because the finally block closes only the second
            // one.
            if (c != null) {
                c.close();
            }
            c = db.query("select AppID, Text from KeyConfig where ThemeID=?", new String[]{id});
            while (c != null && c.moveToNext()) {
                // If an AppID appears twice, the later row wins.
                keyConfig.put(c.getString(0), c.getString(1));
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    private static String str(Cursor c, String column) {
        String s = c.getString(c.getColumnIndex(column));
        // A null column becomes "".
        return s == null ? "" : s;
    }

    private static int parseInt(String s, int def) {
        try {
            // Whitespace is trimmed: " 12 " gives 12, and "abc" gives def.
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 写入数据库: 1 新安装, -2 已安装过, 0 失败
     */
    public int saveTheme() {
        ThemeDatabase database = ThemeDatabase.getInstance(context);
        Cursor c = database.query("select ID from Theme where ID=?", new String[]{id});
        try {
            // An existing row leaves the database unchanged and returns -2.
            if (c != null && c.getCount() > 0) {
                return -2;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("ID", id);
        values.put("NAME", name);
        values.put("EN_NAME", enName);
        values.put("DESC", desc);
        values.put("EN_DESC", enDesc);
        values.put("Version", version);
        values.put("type", type);
        values.put("pandaflag", pandaFlag);
        values.put("versioncode", versionCode);
        values.put("base_density", baseDensity);
        values.put("ID_FLAG", idFlag);
        values.put("PATH", path);
        // Both times are set to now rather than to the installTime field; use_count starts at 0.
        values.put("install_time", System.currentTimeMillis());
        values.put("use_time", System.currentTimeMillis());
        values.put("use_count", 0);
        values.put("scene_id", sceneId);
        try {
            // insertOrThrow sends any insert failure to the catch, which returns 0.
            database.insertOrThrow("Theme", values);
            for (Object key : keyConfig.keySet()) {
                android.content.ContentValues kv = new android.content.ContentValues();
                kv.put("ThemeID", id);
                kv.put("AppID", (String) key);
                kv.put("Text", (String) keyConfig.get(key));
                database.insertOrThrow("KeyConfig", kv);
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            database.close();
        }
    }

    // ------------------------------------------------------------ 记录

    public String getId() {
        return id;
    }

    public String getThemeId() {
        return id;
    }

    /** 应用主题时使用的标识(即主题id) */
    public String getThemePath() {
        // Returns the id, not path; the directory comes from getThemeDir.
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThemeName() {
        return name;
    }

    public String getTitleCn() {
        return name;
    }

    public String getTitleEn() {
        return enName;
    }

    public String getEnName() {
        return enName;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnDesc() {
        return enDesc;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getType() {
        return type;
    }

    public int getPandaFlag() {
        return pandaFlag;
    }

    public float getBaseDensity() {
        return baseDensity;
    }

    public String getIdFlag() {
        return idFlag;
    }

    public String getPath() {
        return path;
    }

    public String getSceneId() {
        return sceneId;
    }

    public boolean isSupportV6() {
        return supportV6;
    }

    public boolean isGuarded() {
        return guarded;
    }

    public int getGuardedVersion() {
        return guardedVersion;
    }

    public int getResType() {
        return resType;
    }

    public int getLauncherMinVersion() {
        return launcherMinVersion;
    }

    public Map getKeyConfig() {
        return keyConfig;
    }

    public Map getItemMap() {
        return itemMap;
    }

    public String getConfigValue(String key) {
        return (String) keyConfig.get(key);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isDefaultTheme() {
        return DEFAULT_ID.equals(id);
    }

    /** 主题带有自己的图标(非默认主题且主题目录中有图标) */
    public boolean isIconThemeApplied() {
        // The default theme never counts, even if such a directory exists.
        return !isDefaultTheme() && new File(getThemeDir() + ThemeLoader.DRAWABLE_DIR).isDirectory();
    }

    /** 主题文件所在目录(以"/"结尾); 默认主题为空串 */
    public String getThemeDir() {
        // Example: path "abc/" gives THEME_DIR + "abc/".
        return isDefaultTheme() ? "" : AppDataPaths.THEME_DIR + path;
    }

    /** 情景模式下保存的主题设置 */
    public Map getSceneSettings() {
        // This is a copy, so callers cannot change keyConfig. scene_id replaces any key of that
        // name.
        Map settings = new HashMap(keyConfig);
        settings.put("scene_id", sceneId);
        return settings;
    }

    public Map getDefaultSettings() {
        return new HashMap(keyConfig);
    }

    // ------------------------------------------------------------ 资源

    public ThemeLoader getResourceLoader() {
        return themeLoader;
    }

    public ThemeLoader getResourceManager() {
        return themeLoader;
    }

    public ThemeLoader getResourceProvider() {
        return themeLoader;
    }

    public ThemeLoader getThemeResources() {
        return themeLoader;
    }

    /** 主题自身的图片(不回落到默认主题) */
    public Drawable findDrawable(String imageName) {
        return themeLoader.loadOwnDrawable(imageName);
    }

    /** 按资源名找主题图片 */
    public Drawable findResourceDrawable(String imageName) {
        return findDrawable(imageName);
    }

    public Drawable loadDrawableOrDefault(String resName) {
        return themeLoader.getDrawable(resName);
    }

    public Drawable loadDrawableWithFallback(String resName) {
        return themeLoader.getDrawable(resName);
    }

    /** 图标蒙版等图片的原始数据(调用者关闭) */
    public InputStream getMaskResource(String name) {
        return themeLoader.openImageStream(name);
    }

    public Drawable getIconDrawable(String key) {
        return themeLoader.getIcon(key, false);
    }

    /** 主题壁纸图片 */
    public Bitmap loadWallpaper() {
        InputStream in = themeLoader.openWallpaperStream();
        if (in == null) {
            return null;
        }
        try {
            // Returns null for undecodable data; the stream is closed either way.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 主题壁纸文件; 默认主题的壁纸从assets复制到应用的文件目录 */
    public File getWallpaper() {
        if (!isDefaultTheme()) {
            // Tried in this order; the first existing file wins. If none exists, the
            // WALLPAPER_FILE path is returned without checking it.
            for (String ext : new String[]{".b", ".png", ".jpg"}) {
                File f = new File(getThemeDir() + ThemeLoader.DRAWABLE_DIR + ThemeLoader.WALLPAPER + ext);
                if (f.isFile()) {
                    return f;
                }
            }
            return new File(getThemeDir() + ThemeLoader.WALLPAPER_FILE);
        }
        File out = new File(context.getFilesDir(), "default_theme_wallpaper.jpg");
        // Copied from the assets only once; later calls reuse the file.
        if (!out.exists()) {
            InputStream in = themeLoader.openWallpaperStream();
            // Without a wallpaper stream, the path is returned even though the file does not
            // exist.
            if (in != null) {
                try {
                    OutputStream os = new FileOutputStream(out);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return out;
    }
}
