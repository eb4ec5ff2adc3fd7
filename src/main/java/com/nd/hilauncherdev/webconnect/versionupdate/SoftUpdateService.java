/*
 * Runs the periodic update check. Each start schedules the next start of this service 18 hours
 * ahead with an RTC_WAKEUP alarm, then runs SoftUpdateCheckRunnable on the cached executor.
 * shouldCheckUpdate reports whether more than three days have passed since the stored last-detect
 * time.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * 定时检查软件更新的服务
 */
public class SoftUpdateService extends Service {

    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("SoftUpdateService", "stopSelf");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Intent service = new Intent();
        service.setClass(this, SoftUpdateService.class);

        // Request code 0 and the same explicit intent yield the same PendingIntent each time, so
        // each start replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, service, PendingIntent.FLAG_IMMUTABLE);
        Time time = new Time();
        // The alarm time is now plus 18 hours, converted through Time back to milliseconds.
        time.set(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS * 18);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.toMillis(true), pendingIntent);

        ExecutorUtils.executeCached(new SoftUpdateCheckRunnable(this));
    }


    final boolean shouldCheckUpdate() {
        long lastCheck = LauncherPrefs.getInstance().getLastDetectUpgradeTime();
        // The comparison is strict: a last check 80 hours ago gives true, one exactly 72 hours ago
        // gives false.
        return DateUtils.DAY_IN_MILLIS * 3 <
                (System.currentTimeMillis() - lastCheck);
    }
}
