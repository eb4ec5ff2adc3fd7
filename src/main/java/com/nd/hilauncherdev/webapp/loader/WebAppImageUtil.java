/*
 * Loads web app icons from disk or the network and keeps the decoded bitmaps in a static map of
 * soft references keyed by name. downloadIconAsync queues an IconDownloadTask on a pool of ten
 * threads, and that task calls loadIconFromFile. loadIconFromFile decodes the file at the given
 * path, or falls back to downloadIconFile, which streams the HTTP entity to disk through
 * writeStreamToFile. fetchIcon is a blocking path that downloads whenever it has a URL, looking
 * one up in the web app store if none is passed. The cache methods hold the class lock, so pool
 * threads and callers see one map.
 */
package com.nd.hilauncherdev.webapp.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.framework.network.HttpRequester;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webapp.data.WebAppStoreImpl;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

public class WebAppImageUtil {
    private static String logTag = "WebAppImgUtil";
    /**
     * When true, successful saves and download addresses are written to the debug log.
     */
    private static boolean debugLog = true;
    /**
     * Created in the static block and created again in execute if the field is null.
     */
    private static ExecutorService downloadExecutor;

    /**
     * Icons live under ICON_DIR, which is inside the web app folder of the launcher's base
     * directory.
     */
    public final static String WEB_APP_DIR = LauncherApp.getBaseDir() + "/webapp/";
    public final static String ICON_DIR = WEB_APP_DIR + "icon/";

    public static int pendingCount = 0;

    static {
        // At most ten downloads run at once; further tasks wait in the fixed pool's unbounded
        // queue.
        downloadExecutor = Executors.newFixedThreadPool(10);
    }

    /**
     * Maps String names to SoftReference<Bitmap>, so the garbage collector may clear entries under
     * memory pressure, and a cleared entry then reads as null.
     */
    public static HashMap memoryCache;

    /////////////////////////////////////////////////////////////////////////////////////////

    public static synchronized HashMap getMemoryCache() {
        // Created lazily under the class lock, so the first calls from pool threads share one map.
        if (memoryCache == null) {
            memoryCache = new HashMap<String, SoftReference<Bitmap>>();
        }
        return memoryCache;
    }

    /**
     * 流重定向到文件.
     *
     * @param inputStream 输入流.
     * @param filepath    文件路径.
     * @return 是否成功
     */
    public static boolean writeStreamToFile(InputStream inputStream, String filepath) {
        // A null stream returns false without creating the file.
        boolean success = false;
        if (inputStream != null) {
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(filepath);
                byte[] bytes = new byte[1024];
                int len = -1;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
                // Success is only set after the whole stream was copied, so an exception mid-copy
                // leaves false.
                success = true;
                if (debugLog) Log.d(logTag, "从网络保存图片成功->" + filepath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not the copy worked, so callers get the input
                // stream back closed either way.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * 把网络上的一个URL文件下载到本地的filepath文件中.
     *
     * @return 成功时为filepath, 失败时为null
     */
    public static String downloadIconFile(String url, String filepath) {
        InputStream inputStream = null;
        HttpEntity entity = null;
        try {
            org.apache.http.HttpResponse response = new HttpRequester(url).execute(null);
            entity = response == null ? null : response.getEntity();
            // When there is no response or no entity, null is returned and the file is not
            // touched.
            if (entity == null) {
                return null;
            }
            inputStream = entity.getContent();
            // A failed copy deletes the partly written file, so a later decodeFile does not pick
            // up a truncated image.
            if (!writeStreamToFile(inputStream, filepath)) {
                FileUtils.deleteFile(filepath);
                filepath = null;
            } else {
                inputStream.close();
                inputStream = null;
                // consumeContent lets the HTTP client release the entity's connection.
                entity.consumeContent();
            }
        } catch (Exception e) {
            // Any exception, including a failed request, deletes whatever was written and returns
            // null.
            FileUtils.deleteFile(filepath);
            filepath = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return filepath;
    }

    public static boolean loadIconFromFile(String imgName, String indexImgPath, String iconUrl) {
        // Returns true once a bitmap was cached from the existing file, or once a download saved a
        // file.
        boolean ok = false;
        try {
            // When storage is unavailable, nothing is read or downloaded and false is returned.
            if (DeviceUtil.isStorageAvailable()) {
                // decodeFile returns null for a missing or unreadable file, which sends control to
                // the download.
                Bitmap bmp = BitmapFactory.decodeFile(indexImgPath);
                if (bmp != null) {
                    putMemoryCache(imgName, bmp);
                    ok = true;
                } else {
                    String indexImgPath2 = downloadIconFile(iconUrl, indexImgPath);
                    if (!TextUtils.isEmpty(indexImgPath2)) {
                        Bitmap bmp2 = BitmapFactory.decodeFile(indexImgPath2);
                        // If the downloaded bytes do not decode, putMemoryCache ignores the null
                        // bitmap, and the method still returns true because the file was saved.
                        putMemoryCache(imgName, bmp2);
                        ok = true;
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    public static Bitmap fetchIcon(Context context, String imgName, String indexImgPath, String iconUrl) {
        Bitmap bmp = null;
        File file = new File(indexImgPath);
        // Creates the parent folders so that FileOutputStream can open the target path.
        if (file.getParentFile() != null) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        // Without a URL, the stored web app entry for imgName supplies one, if there is such an
        // entry.
        if(StringUtils.isEmpty(iconUrl)) {
            WebAppEntry webAppEntry = WebAppStoreImpl.getInstance(context).getWebAppInfo(imgName);
            if(webAppEntry != null)
                iconUrl = webAppEntry.iconUrl;
        }
        // Unlike loadIconFromFile, an existing file is not read first: with a URL the icon is
        // downloaded again, and with none null is returned.
        if (!StringUtils.isEmpty(iconUrl)) {
            if (debugLog) Log.d(logTag, "下载地址：" + iconUrl);
            String indexImgPath2 = downloadIconFile(iconUrl, indexImgPath);
            if (!TextUtils.isEmpty(indexImgPath2)) {
                bmp = BitmapFactory.decodeFile(indexImgPath);
                putMemoryCache(imgName, bmp);
            }
        }
        return bmp;
    }

    public static void downloadIconAsync(final String iconName, final String iconPath, final String iconUrl, final DownloadCallback callback) {
        execute(new IconDownloadTask(iconName, iconPath, iconUrl, callback));
    }

    public static synchronized void putMemoryCache(String fileName, Bitmap bmp) {
        // Null or recycled bitmaps are skipped, so a failed decode leaves any earlier entry for
        // the same name in place.
        if (bmp != null && !bmp.isRecycled()) {
            getMemoryCache().put(fileName, new SoftReference<Bitmap>(bmp));
        }
    }

    public static synchronized Bitmap getCachedBitmap(String fileName) {
        Bitmap bitmap = null;
        // Returns null both for an unknown name and for an entry the garbage collector has
        // cleared.
        SoftReference<Bitmap> bmpReference = (SoftReference<Bitmap>) getMemoryCache().get(fileName);
        if (bmpReference != null) {
            bitmap = bmpReference.get();
        }
        return bitmap;
    }

    public static void ensureIconDir() {
        File file = new File(ICON_DIR);
        // The result of mkdirs is not checked; if it fails, the later file write fails and the
        // download returns null.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    public static void execute(Runnable task) {
        // Makes sure a pool exists before a task is handed to it.
        if (downloadExecutor == null) {
            downloadExecutor = Executors.newFixedThreadPool(10);
        }
        downloadExecutor.execute(task);
    }

}
