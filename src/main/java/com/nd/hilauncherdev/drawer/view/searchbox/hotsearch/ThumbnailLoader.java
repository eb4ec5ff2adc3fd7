/*
 * Loads bitmaps for the search box in the background from three sources: contact photos, large web
 * thumbnails and small web thumbnails. loadThumbnail answers from softCache when it can. Otherwise
 * it wraps the listener in a CallbackHandler bound to the calling thread and queues a
 * ThumbnailTask on executor. That task calls back into loadContactPhoto, downloadOnlineThumb or
 * downloadSmallThumb and puts results into softCache. Web images are saved under thumbDir with
 * names from FileUtils.toFileName, so a later request for the same URL is decoded from disk
 * instead of downloaded again.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 *
 * 图片获取工具类
 *
 */
public class ThumbnailLoader {

    /**
     * Lazily created shared loader returned by getInstance; the public constructor can still build
     * separate loaders with their own cache and pool.
     */
    private static ThumbnailLoader instance;

    /**
     * Folder for downloaded thumbnails; ThumbnailTask checks it for an existing file before
     * downloading, and getThumbPath builds paths in it.
     */
    public static final String thumbDir = LauncherApp.getBaseDir() + "/appthumb";

    /**
     * Maps a path string to a SoftReference of its Bitmap; entries are written by ThumbnailTask on
     * pool threads and read in loadThumbnail, and a cleared reference simply counts as a miss.
     */
    HashMap softCache = new HashMap();
    private BlockingQueue taskQueue = new LinkedBlockingQueue();
    /**
     * Because taskQueue has no capacity limit, ThreadPoolExecutor only starts threads beyond the
     * core size when the queue refuses a task, which this queue never does, so with the default
     * core size of 1 tasks run one after another on a single worker.
     */
    private ThreadPoolExecutor executor;

    public static ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    private ThumbnailLoader(int coreSize, int maxSize, long keepAliveTime) {
        executor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveTime, TimeUnit.SECONDS, taskQueue);
    }

    /**
     * Defaults: 1 core thread, at most 5 threads, idle threads kept for 50 seconds.
     */
    public ThumbnailLoader() {
        this(1, 5, 50);
    }

    /**
     * Returns a bitmap at once only on a cache hit; otherwise returns null and the bitmap, if one
     * is found, arrives later through callback.onIconLoaded. An empty or null path returns null
     * and queues nothing, so the listener is never called. type selects the source in
     * ThumbnailTask (100 small web image, 101 contact photo, 102 large web image).
     */
    public Bitmap loadThumbnail(Context context, String path, int type,
                                boolean cache, IconLoadListener callback) {

        Bitmap result = null;
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        // With cache false the lookup is skipped and ThumbnailTask also skips storing the result.
        if (cache && softCache.containsKey(path)) {
            // A key whose SoftReference the garbage collector has cleared gives null here and
            // falls through to a fresh load.
            result = (Bitmap) ((SoftReference) softCache.get(path)).get();
            if (result != null) {
                return result;
            }
        }

        // Built on the caller's thread so that the listener later runs there and not on the pool
        // thread.
        CallbackHandler handler = new CallbackHandler(this, callback, path);

        ThumbnailTask task = new ThumbnailTask(this, type, context, path, cache,
                handler);
        executor.execute(task);

        return result;
    }

    /**
     * Saves a 400 by 400 thumbnail of the image at path into thumbDir, then decodes that file;
     * returns null when the download reports failure or when an exception is thrown, such as
     * MalformedURLException from new URL for a path that isn't a URL.
     */
    final Bitmap downloadOnlineThumb(Context context, String path) {
        Bitmap result = null;
        String fileName = FileUtils.toFileName(path, true);
        try {
            ensureDir(thumbDir);
            if (!downloadThumb(new URL(path), 400, 400, fileName, thumbDir)) {
                Log.d("SEARCH-BOX", "download online thumb faild!");
            } else {
                String sDFile = thumbDir + "/" + fileName;
                result = BitmapFactory.decodeFile(sDFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Same as the five-argument form with caching turned on.
     */
    public Bitmap loadThumbnail(Context context, String path, int type,
                                IconLoadListener callback) {
        return loadThumbnail(context, path, type, true, callback);
    }

    /**
     * 下载指定宽度高度的图片到恶指定目录
     *
     * @param url      图片地址
     * @param width    指定宽度
     * @param height   指定高度
     * @param fileName 下载图片的名称，为空时由图片地址生成
     * @param dir      下载图片指定的目录
     * @return 是否下载成功
     */
    public static boolean downloadThumb(URL url, int width, int height, String fileName, String dir) {

        // Writes to a .temp file and only renames it to fileName after the thumbnail is fully
        // written, so a file under the final name, which ThumbnailTask tests with fileExists, is
        // never half written.
        boolean result = false;

        if (url == null || dir == null) {
            return result;
        }

        String tempFileName = "";
        try {

            if (fileName == null) {
                fileName = FileUtils.toFileName(url.toString(), true);
            }
            // The temporary name must be assigned before any step that can throw, so the catch
            // block can find and delete the partial file.
            tempFileName = fileName + ".temp";
            // The image format comes from the file extension: "icon.png" gives "PNG", and
            // "photo.jpg" gives "JPG", which is mapped to "JPEG" to match Bitmap.CompressFormat. A
            // name with no dot gives lastIndexOf -1, so the whole name is uppercased. An extension
            // that is not a CompressFormat constant makes valueOf throw, and the method returns
            // false.
            String formatName = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
            String formatStr = formatName;
            if (formatName.equals("JPG")) {
                formatStr = "JPEG";
            }

            // 如果有存在的临时文件，先删除
            File tempFile = new File(dir + "/" + tempFileName);
            // Left-over temp files from earlier failed runs are removed so the new download starts
            // from an empty file.
            if (tempFile.exists())
                tempFile.delete();

            // 下载图片并生成缩略图
            URLConnection conn = url.openConnection();
            // 8 second connect and read limits; a timeout throws and ends in the catch block,
            // which returns false.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            InputStream in = conn.getInputStream();
            // Gzip-encoded responses are read through a GZIPInputStream wrapped around the
            // connection's input stream.
            if (conn.getContentEncoding() != null && conn.getContentEncoding().equalsIgnoreCase("gzip")) {
                in = new GZIPInputStream(conn.getInputStream());
            }
            OutputStream out = new FileOutputStream(tempFile);
            Bitmap thumb = null;
            try {
                Bitmap bMap = BitmapFactory.decodeStream(in);
                // extractThumbnail scales and centre-crops to exactly width by height;
                // OPTIONS_RECYCLE_INPUT frees the full-size bitmap afterwards.
                thumb = ThumbnailUtils.extractThumbnail(bMap, width, height,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                // Quality 100; PNG ignores the quality value.
                thumb.compress(Bitmap.CompressFormat.valueOf(formatStr), 100, out);
                out.flush();
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The thumbnail is freed in every case because callers decode the saved file
                // instead of using this bitmap.
                if (thumb != null && !thumb.isRecycled()) {
                    thumb.recycle();
                }
            }
            FileUtils.renameFile(dir + "/" + tempFileName,
                    dir + "/" + fileName);
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
            // 下载失败的话，删除临时文件
            File tempFile = new File(dir + "/" + tempFileName);
            if (tempFile.exists()) {
                FileUtils.deleteFile(tempFile.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * get thumb path
     */
    public String getThumbPath(String path) {

        // Gives the same path that ThumbnailTask checks for a saved web image, or "" for an empty
        // path or when toFileName throws.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            String fileName = FileUtils.toFileName(path, true);
            return thumbDir + "/" + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * load Contact photo from local
     */
    final Bitmap loadContactPhoto(Context context, String photoId) {
        /** Cursor用于查询联系人头像数据*/
        Cursor c = null;
        // Only the photo blob column is read, and it is later fetched by index 0.
        final String[] PHOTO_BITMAP_PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Photo.PHOTO
        };
        try {

            // photoId is matched against ContactsContract.Data._ID, so it must be the id of a data
            // row, not a contact id.
            String selection = ContactsContract.Data._ID + "=?";
            c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    PHOTO_BITMAP_PROJECTION, selection, new String[] {photoId}, null);
            // No matching row, an empty blob or bytes that don't decode all give null, and so does
            // any exception, which is logged.
            if (!c.moveToFirst()) {// 没查到联系人
                return null;
            }
            byte[] phoneBytes = c.getBlob(0);
            if (phoneBytes == null) {
                return null;
            }
            Bitmap result = BitmapFactory.decodeByteArray(phoneBytes, 0, phoneBytes.length, null);
            if (result == null) {// 在通讯录上完全没设置过照片，内容会为空
                return null;
            }
            return result;
        } catch (Exception e) {
            Log.e("SEARCH-BOX", "ERR IN AsyncImageLoader.getImage" + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early returns, so the cursor is always closed once
            // it has been opened.
            if (c != null) {
                c.close();
                c = null;
            }
        }
    }

    /**
     * download small thumb
     */
    final Bitmap downloadSmallThumb(Context context, String path) {
        // Same flow as downloadOnlineThumb but at 48 by 48 through ImageDownloader.downloadThumb;
        // both write to the same file name for a given path.
        Bitmap result = null;
        String fileName = FileUtils.toFileName(path, true);
        try {
            ensureDir(thumbDir);
            if (!ImageDownloader.downloadThumb(new URL(path), 48, 48, fileName, thumbDir)) {
                Log.d("SEARCH-BOX", "download online thumb faild!");
            } else {
                String sDFile = thumbDir + "/" + fileName;
                result = BitmapFactory.decodeFile(sDFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * test file is exists
     */
    final boolean fileExists(String fileName) {
        // Any exception while checking, such as NullPointerException from new File(null), counts
        // as not existing.
        boolean result = false;
        try {
            File f = new File(fileName);
            if (f.exists()) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Creates the folder and any missing parents; a failure is only printed, and the write that
     * follows then fails inside downloadThumb's own error handling.
     */
    private void ensureDir(String filepath) {
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
