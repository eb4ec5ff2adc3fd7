/*
 * Installs one downloaded file on its own thread after DownloadWorker succeeds. A path containing
 * ".apk" goes to ThemeApplier, is logged with code "88", and gets an InstallTask posted five
 * seconds later. Any other path is submitted to ThemeShopV3LauncherExAPI with task entries 6 to 8
 * as strings. Both branches then cancel notification task[0], remove it from
 * DownloadCancelHelper.notificationIds and remove the key from taskMap.
 */
package com.baidu.dx.personalize.theme.shop.shop3.down;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.dx.personalize.theme.ThemeApplier;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

class InstallWorker extends Thread {
    final DownloadService service;

    String path;
    String themeId;
    private String key;

    public InstallWorker(DownloadService service, String path, String themeId,
                         String key) {
        this.service = service;
        this.path = path;
        this.themeId = themeId;
        this.key = key;
    }

    public void run() {
        if (path == null) {
            return;
        }

        int notificationId;
        NotificationManager nm;
        Object[] task;
        try {
            // If the key is gone from taskMap, task is null and the first unboxing throws, which
            // the catch below only logs.
            task = DownloadService.taskMap.get(key);
            Log.i("com.nd.hilauncherdev.shop3.down", "install theme path: " + path);
            if (path.contains(".apk")) {

                // 第三方APK类型主题安装
                ThemeApplier.installApk(this.service.context, themeId, path, key);
                ShopDataStore.getInstance(this.service.context).logDownload(this.service.context, themeId, "88");// 下载成功

                // Gives this thread a message queue so the Handler can be created and the delayed
                // InstallTask can run here.
                Looper.prepare();
                new Handler().postDelayed(new InstallTask(this), 5000);
                notificationId = (Integer) task[0];
                nm = (NotificationManager) this.service.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(notificationId);
                DownloadCancelHelper.notificationIds
                        .remove(Integer.valueOf(notificationId));
                DownloadService.taskMap.remove(key);

                // Blocks this thread while it processes the queued InstallTask.
                Looper.loop();
            } else {

                // 第三方公司泛主题安装
                ThemeShopV3LauncherExAPI.submitDownloadTask(
                        this.service.context,
                        path,
                        themeId,
                        String.valueOf((Integer) task[6]),
                        String.valueOf((Integer) task[7]),
                        String.valueOf((Integer) task[8])
                );

                // 取消Notification
                notificationId = (Integer) task[0];
                nm = (NotificationManager) this.service.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(notificationId);
                DownloadCancelHelper.notificationIds
                        .remove(Integer.valueOf(notificationId));
                DownloadService.taskMap.remove(key);
            }
        } catch (Exception e) {
            // On any exception the notification and taskMap entry are left as they were.
            Log.e("com.nd.hilauncherdev.shop3.down", "install theme error path: " + path);
            e.printStackTrace();
        }
    }
}
