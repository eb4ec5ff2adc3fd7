package com.nd.hilauncherdev.theme.parse.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.parse.model.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解析主题包: .apt 是zip包, 根目录有 panda_theme.xml(见 Config) 和 res/drawable/ 下的图片.
 * 解开到 AppDataPaths.THEME_DIR/主题id/, 返回尚未写入数据库的主题记录(调用者 saveTheme()).
 */
public class ThemeParser {

    public static final String CONFIG_FILE = "panda_theme.xml";

    private static ThemeParser instance;

    /**
     * Created lazily on first use. The method is synchronized so that two threads calling it at
     * the same time cannot create two instances.
     */
    public static synchronized ThemeParser getInstance() {
        if (instance == null) {
            instance = new ThemeParser();
        }
        return instance;
    }

    public static Context appContext() {
        return AppContextHolder.getContext();
    }

    /** 解析时的临时目录 */
    public static String getConfigTempDir() {
        // The temp dir is inside THEME_DIR, so the final renameTo in parse() moves a directory
        // within one tree. It never has to cross file systems, where renameTo fails.
        return AppDataPaths.THEME_DIR + ".temp/";
    }

    /** 删掉该主题上次解析留下的临时文件 */
    public static void resetConfig(String packageName) {
        new DeleteCacheTask(getInstance(), getConfigTempDir() + packageName).run();
    }

    /**
     * 解开 .apt 主题包并读其配置; 包无效(不是zip或没有panda_theme.xml)时为null
     */
    public ThemeInfo parse(String aptPath) {
        File apt = new File(aptPath);
        if (!apt.isFile()) {
            return null;
        }
        // There is one temp dir per package file name. For example, ".../blue.apt" unpacks into
        // THEME_DIR + ".temp/blue.apt/".
        String tempDir = getConfigTempDir() + apt.getName() + "/";
        // Clears whatever an earlier, interrupted parse left there, so old files don't mix into
        // this unpack.
        deleteDir(new File(tempDir));
        try {
            unzip(apt, tempDir);
        } catch (Exception e) {
            e.printStackTrace();
            new DeletePathTask(this, tempDir).run();
            return null;
        }
        Config config = Config.fromFile(tempDir + CONFIG_FILE);
        if (config == null) {
            new DeletePathTask(this, tempDir).run();
            return null;
        }
        // The id comes from the config's <id>, or else from the file name without its extension,
        // e.g. "blue.apt" gives "blue".
        String themeId = config.getValue("id", stripExtension(apt.getName()));
        File target = new File(AppDataPaths.THEME_DIR + themeId);
        // An installed theme with the same id is replaced completely. It is removed first so the
        // rename has a free target.
        deleteDir(target);
        // Creates THEME_DIR if it is missing, so the rename has a place to land.
        target.getParentFile().mkdirs();
        if (!new File(tempDir).renameTo(target)) {
            new DeletePathTask(this, tempDir).run();
            return null;
        }
        // The returned record has not been written to the database yet. The caller must call
        // saveTheme().
        return parseConfig(target.getAbsolutePath(), null);
    }

    /**
     * 读一个已解开的主题目录的配置; packageName不为空时作为主题id(APK主题)
     */
    public static ThemeInfo parseConfig(String dir, String packageName) {
        Config config = Config.fromFile(new File(dir, CONFIG_FILE).getAbsolutePath());
        if (config == null) {
            return null;
        }
        // A non-null packageName always wins. Otherwise the id is the config's <id>, or else the
        // directory name.
        String themeId = packageName != null ? packageName : config.getValue("id", new File(dir).getName());
        SceneThemeRecord record = new SceneThemeRecord(appContext(), themeId);
        record.applyConfig(config);
        if (config.getValue("scene_id") == null) {
            // 不属于情景的主题: 已安装主题的列表(ThemeDao.getThemesByScene("-1"))按 scene_id="-1" 查
            record.setSceneId("-1");
        }
        record.id = themeId;
        // The path is stored relative to THEME_DIR, with a trailing slash, e.g. "blue/".
        record.path = new File(dir).getName() + "/";
        return record;
    }

    /**
     * 已安装的主题APK: 以包名为id登记(名称为应用名); 不是已安装的包时为null
     */
    public String registerApkTheme(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            SceneThemeRecord record = new SceneThemeRecord(context, packageName);
            record.id = packageName;
            record.name = label == null ? packageName : label.toString();
            record.enName = record.name;
            record.type = 1;
            int r = record.saveTheme();
            // A saveTheme() result of 0 counts as failure and gives null. Any other result gives
            // the package name.
            return r == 0 ? null : packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** dir下(含子目录)所有的 collectall.dtc 文件 */
    List collectDtcFiles(File dir, String rootDir) {
        List results = new ArrayList();
        // listFiles is used only to run the filter over the entries. The filter adds matches to
        // results, and the returned array is ignored.
        dir.listFiles(new CollectDtcFilter(this, results, rootDir));
        return results;
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole. With more than one dot, only the
        // last extension is cut, e.g. "a.b.apt" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static void unzip(File zip, String dir) throws Exception {
        ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zip));
        int count = 0;
        try {
            ZipEntry entry;
            // Both sides are canonical, so entries such as "../x" resolve outside root and are
            // skipped.
            File root = new File(dir).getCanonicalFile();
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // 不解到目录外面
                if (!out.getPath().startsWith(root.getPath())) {
                    continue;
                }
                // Counts only entries that were written, directories included. If nothing was
                // written, or the input is not a zip and has no entries, the method throws below.
                count++;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // ZipInputStream returns -1 at the end of the current entry, so this copies
                    // exactly one entry.
                    copy(zin, os);
                } finally {
                    os.close();
                }
            }
        } finally {
            zin.close();
        }
        if (count == 0) {
            throw new java.util.zip.ZipException("empty or not a zip: " + zip);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Recursive, and it also works on a plain file, because listFiles is null there. A missing
     * path does nothing, and failed deletes are ignored.
     */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }
}
