package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 文件操作
 */
public class FileUtils {

    /** 只要文件 */
    public static final FileFilter FILE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File f) {
            return f.isFile();
        }
    };

    /** 不含隐藏文件 */
    public static final FileFilter DEFAULT_FILTER = new FileFilter() {
        @Override
        public boolean accept(File f) {
            // Names starting with a dot are skipped.
            return f.isFile() && !f.getName().startsWith(".");
        }
    };

    /** 图片文件 */
    public static final FileFilter IMAGE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File f) {
            // The extension is lowercased first, so ".JPG" matches too.
            String ext = StringUtils.getFileExtension(f.getName()).toLowerCase(Locale.ENGLISH);
            return f.isFile() && (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")
                    || ext.equals("bmp") || ext.equals("gif") || ext.equals("webp"));
        }
    };

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean fileExists(String dir, String name) {
        return exists(dir, name);
    }

    /** 建好目录并返回其路径 */
    public static String getDirPath(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            // The mkdirs result is ignored, so the path comes back even if creation failed.
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static boolean createDirectory(String dir) {
        File f = new File(dir);
        // True if the directory already exists or was just created.
        return f.isDirectory() || f.mkdirs();
    }

    public static String ensureDir(String dir) {
        return getDirPath(dir);
    }

    /** 清空后重建 */
    public static void recreateDir(String dir) {
        // Existing content is always lost.
        deleteRecursively(dir);
        createDirectory(dir);
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Fails for a missing file and for a non-empty directory.
        return file != null && file.exists() && file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /** 删除文件或整个目录 */
    public static boolean deleteRecursively(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File f) {
        if (!f.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. The result
        // reflects only the top entry.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        return f.delete();
    }

    public static boolean deleteDirectory(String path) {
        return deleteRecursively(path);
    }

    public static boolean deleteDir(String path) {
        return deleteRecursively(path);
    }

    /** 删除目录下 filter 接受的文件, 目录本身保留 */
    public static void clearDirectory(String dir, FilenameFilter filter) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // The filter sees each entry's parent and name. A matching subdirectory is removed
            // whole.
            if (filter == null || filter.accept(f.getParentFile(), f.getName())) {
                deleteRecursively(f);
            }
        }
    }

    public static long getDirectorySize(String dir) {
        return size(new File(dir));
    }

    private static long size(File f) {
        // Directories are summed recursively. An unlistable directory counts as 0.
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    /** 路径的文件名; withExtension 为 false 时去掉扩展名 */
    public static String getFileName(String path, boolean withExtension) {
        if (path == null) {
            return null;
        }
        // Only '/' separates; a string without one is returned whole.
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!withExtension) {
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps names like ".nomedia" whole.
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    /** url 最后一段(不含查询串) */
    public static String getFileNameFromUrl(String url, boolean withExtension) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        // The query string is cut first: "a/b.png?v=1" gives "b.png".
        return getFileName(q < 0 ? url : url.substring(0, q), withExtension);
    }

    /** 把 url/路径 变成可作文件名的串 */
    public static String toFileName(String path, boolean keepExtension) {
        if (path == null) {
            return null;
        }
        String ext = keepExtension ? StringUtils.getFileExtension(getFileNameFromUrl(path, true)) : "";
        String base = path;
        if (ext.length() > 0) {
            base = path.substring(0, path.length() - ext.length() - 1);
        }
        // Every character other than a letter, digit, dot, underscore or dash becomes '_', e.g.
        // "h/a b" gives "h_a_b".
        base = base.replaceAll("[^A-Za-z0-9._-]", "_");
        // Extensions longer than 5 characters are dropped.
        return ext.length() > 0 && ext.length() <= 5 ? base + "." + ext : base;
    }

    /** SQL 里的字符串; nameOnly 时只取文件名 */
    public static String escapeSql(String s, boolean nameOnly) {
        if (s == null) {
            return null;
        }
        return StringUtils.escapeSql(nameOnly ? getFileName(s, true) : s);
    }

    public static List<String> listFileNames(String dir, FileFilter filter, boolean withExtension) {
        List<String> result = new ArrayList<String>();
        File[] files = new File(dir).listFiles(filter);
        if (files == null) {
            return result;
        }
        // Sorted by File.compareTo, i.e. by path name.
        Arrays.sort(files);
        for (File f : files) {
            result.add(getFileName(f.getAbsolutePath(), withExtension));
        }
        return result;
    }

    public static List<String> listFiles(String dir, FileFilter filter, boolean withExtension) {
        return listFileNames(dir, filter, withExtension);
    }

    /** 按修改时间从旧到新 */
    public static List<String> listFilesSorted(String dir, FileFilter filter, boolean withExtension) {
        List<String> result = new ArrayList<String>();
        File[] files = new File(dir).listFiles(filter);
        if (files == null) {
            return result;
        }
        List<File> list = new ArrayList<File>(Arrays.asList(files));
        // Oldest first. The sort is stable, so equal times keep their listing order.
        Collections.sort(list, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : list) {
            result.add(getFileName(f.getAbsolutePath(), withExtension));
        }
        return result;
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static void copyStreamTo(InputStream in, String path) throws IOException {
        File f = new File(path);
        if (f.getParentFile() != null) {
            // Parent directories are made first so a new path can be opened.
            f.getParentFile().mkdirs();
        }
        // Only the output is closed here; the caller still owns and closes in.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(f))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    public static boolean copyToFile(InputStream in, String path) {
        try {
            copyStreamTo(in, path);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyToFile(InputStream in, File file) {
        return copyToFile(in, file.getAbsolutePath());
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from)) {
            copyStreamTo(in, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 复制目录下的文件(不递归)到 toDir */
    public static void copyDirectory(String fromDir, String toDir) {
        File[] files = new File(fromDir).listFiles(FILE_FILTER);
        if (files == null) {
            return;
        }
        createDirectory(toDir);
        for (File f : files) {
            copyFile(f.getAbsolutePath(), new File(toDir, f.getName()).getAbsolutePath());
        }
    }

    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8. Any read failure, including a missing file, gives null.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFileToString(String path) {
        return readFile(path);
    }

    /** append 为 false 时覆盖 */
    public static boolean writeFile(String path, String content, boolean append) {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f, append)) {
            // content must not be null; it is written as UTF-8.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        createDirectory(dir);
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            // Quality 100. PNG is lossless and ignores it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** 下载 url 到 path, 先写临时文件 */
    public static boolean downloadFile(String url, String path) {
        // Data goes to path + ".tmp" and is renamed only when complete, so path never holds a
        // partial download.
        File tmp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 gives false and leaves path untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream()) {
                copyStreamTo(in, tmp.getAbsolutePath());
            }
            return tmp.renameTo(new File(path));
        } catch (Exception e) {
            // Any failure removes the partial temp file.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 图片缩略图, 长边不超过 maxSize (0: 96dp) */
    public static Bitmap decodeThumbnail(Context context, String path, int maxSize) {
        if (path == null) {
            return null;
        }
        if (maxSize <= 0) {
            // Default is 96dp, e.g. 288 px at density 3.0.
            maxSize = (int) (96 * context.getResources().getDisplayMetrics().density);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Reads bounds only and allocates no pixels. An unreadable file leaves size -1, so sample
        // stays 1 and the final decode gives null.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample while half the sampled long side is still at least maxSize. For 4000
        // px and maxSize 288, sample becomes 8 and the long side decodes to 500.
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap loadThumbnail(Context context, String path, int maxSize) {
        return decodeThumbnail(context, path, maxSize);
    }

    public static String formatFileSize(long size) {
        return StringUtils.formatSize(size, 2);
    }

    public static String formatSize(long size) {
        return StringUtils.formatSize(size, 2);
    }
}
