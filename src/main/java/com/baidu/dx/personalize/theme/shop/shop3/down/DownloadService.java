package com.baidu.dx.personalize.theme.shop.shop3.down;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The shop's download service. Each start intent (url, id, title, largePostersUrl, price,
 * marketUrl, version, cid) queues one theme; DownloadWorker downloads the queue one by one with a
 * progress notification and InstallWorker installs each finished file.
 * A task is kept in taskMap under its url as {notificationId, themeId, title, picUrl, placeId,
 * fromSeries, series, orderId, downloadType}.
 */
public class DownloadService extends Service {
    static final String CHANNEL = "theme_shop_download";

    public static Map<String, Object[]> taskMap = new ConcurrentHashMap<String, Object[]>();
    public static Queue<String> pendingQueue = new ConcurrentLinkedQueue<String>();
    public static boolean isRunning = false;
    /** Folder the downloaded packages are saved in. */
    public static String filePrefix = ThemeShopUtils.DOWNLOAD_DIR;
    /** Urls whose running download should stop at the next block. */
    private static final Set<String> stopped = Collections.synchronizedSet(new HashSet<String>());

    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url != null && !taskMap.containsKey(url)) {
            String themeId = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            int notificationId;
            try {
                notificationId = Integer.parseInt(themeId);
            } catch (Exception e) {
                notificationId = url.hashCode();
            }
            DownTask task = new DownTask();
            task.themeId = themeId;
            task.themeName = title;
            task.state = 1;
            task.downUrl = url;
            task.picUrl = intent.getStringExtra("largePostersUrl");
            task.price = intent.getStringExtra("price");
            task.marketUrl = intent.getStringExtra("marketUrl");
            task.cid = intent.getStringExtra("cid");
            task.tmpFilePath = filePrefix + getFileType(url) + ".temp";
            ShopDataStore.getInstance(this).saveTask(task);
            stopped.remove(url);
            taskMap.put(url, new Object[]{notificationId, themeId, title, task.picUrl,
                    intent.getIntExtra("placeId", -1), intent.getBooleanExtra("fromSeries", false),
                    intent.getIntExtra("series", 0), intent.getIntExtra("orderId", 0),
                    intent.getIntExtra("downloadType", 0)});
            pendingQueue.add(url);
            if (!isRunning) {
                new DownloadWorker(this).start();
            }
        }
        return START_NOT_STICKY;
    }

    public static boolean isDownloading(String url) {
        return url != null && taskMap.containsKey(url);
    }

    /** Stops the running download of url at its next block; the worker reports it as paused. */
    public static void pauseTask(String url) {
        if (url != null) {
            stopped.add(url);
        }
    }

    public static void stopDownload(String url) {
        pauseTask(url);
    }

    /** Stops url and drops it from the queue. */
    public static void cancelTask(String url) {
        if (url != null) {
            stopped.add(url);
            pendingQueue.remove(url);
            taskMap.remove(url);
        }
    }

    /**
     * File name for a download: a name made from the url with the package's own extension.
     */
    String getFileType(String key) {
        String lower = key.toLowerCase();
        String ext = lower.contains(".apk") ? ".apk" : lower.contains(".zip") ? ".zip" : ".apt";
        return Integer.toHexString(key.hashCode()) + ext;
    }

    /** Opens the theme's detail page from the notification. */
    PendingIntent createNotificationIntent(String themeId, Boolean fromSeries) {
        Intent intent = new Intent(context, ThemeShopV2ThemeDetailNewActivity.class);
        intent.putExtra("themeid", themeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, themeId == null ? 0 : themeId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Downloads key into path (through path + ".temp") with a progress notification.
     * Returns path when done, "pause" when stopped by pauseTask/cancelTask, null on failure.
     */
    String downloadFile(String key, String path, Context ctx, int notificationId, String title,
                        String tip, PendingIntent contentIntent, int placeId) {
        File temp = new File(path + ".temp");
        File parent = temp.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            long done = temp.exists() ? temp.length() : 0;
            conn = (HttpURLConnection) new URL(key).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return null;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long total = conn.getContentLength() < 0 ? -1 : conn.getContentLength() + done;
            notify(ctx, notificationId, title, tip, 0, contentIntent);
            int lastPercent = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopped.remove(key)) {
                        return "pause";
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent >= lastPercent + 5) {
                        lastPercent = percent;
                        notify(ctx, notificationId, title, tip, percent, contentIntent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            File file = new File(path);
            file.delete();
            return temp.renameTo(file) ? path : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Shows or updates a download notification; progress -1 shows no bar.
     */
    static void notify(Context ctx, int id, String title, String text, int progress, PendingIntent intent) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Theme downloads",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(ctx, CHANNEL);
        } else {
            builder = new Notification.Builder(ctx);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
                .setContentText(text).setContentIntent(intent).setOngoing(progress >= 0);
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        }
        nm.notify(id, builder.build());
        DownloadCancelHelper.notificationIds.add(id);
    }
}
