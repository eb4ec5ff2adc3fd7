package com.nd.hilauncherdev.launcher.support;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

/**
 * Started some time after the home screen comes up: notes that the user used the launcher
 * (label "user_active" in data.db's real_time_state table, see webconnect.analysis
 * WebAnalysisSchema), together with the time, and on a network the time of the last use with
 * a network ("user_online"); then it stops.
 */
public class UserStateService extends Service {

    static final String LABEL_ACTIVE = "user_active";
    static final String LABEL_ONLINE = "user_online";

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The database is closed in finally, even when a write throws.
        LauncherDatabase db = LauncherDatabase.getInstance(this);
        try {
            count(db, LABEL_ACTIVE);
            if (DeviceUtil.isNetworkAvailable(this)) {
                count(db, LABEL_ONLINE);
            }
        } finally {
            db.close();
        }
        // stopSelf(startId) stops only if no later start has arrived. START_NOT_STICKY means a
        // killed service is not restarted for this.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static void count(LauncherDatabase db, String label) {
        long now = System.currentTimeMillis();
        // A new label gets a row at count 0, which the UPDATE then raises, so the first use stores
        // 1.
        db.execSQL("INSERT OR IGNORE INTO real_time_state (label, update_time, count) VALUES (?, ?, 0)",
                new Object[] { label, now });
        db.execSQL("UPDATE real_time_state SET update_time = ?, count = count + 1 WHERE label = ?",
                new Object[] { now, label });
    }
}
