package com.nd.hilauncherdev.webconnect.analysis;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

/**
 * Started a few seconds after the home screen comes up: counts the start in data.db's
 * real_time_state table (label "launcher_started", with the time) and stops.
 */
public class RealTimeStateService extends Service {

    static final String LABEL_STARTED = "launcher_started";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LauncherDatabase db = LauncherDatabase.getInstance(this);
        try {
            // Creates the row with count 0 only the first time; the label primary key turns later
            // inserts into no-ops.
            db.execSQL("INSERT OR IGNORE INTO " + WebAnalysisSchema.TABLE_REAL_TIME_STATE
                    + " (label, update_time, count) VALUES (?, ?, 0)", new Object[]{LABEL_STARTED, System.currentTimeMillis()});
            // Every start then counts, so the very first start leaves count 1.
            db.execSQL("UPDATE " + WebAnalysisSchema.TABLE_REAL_TIME_STATE
                    + " SET update_time = ?, count = count + 1 WHERE label = ?", new Object[]{System.currentTimeMillis(), LABEL_STARTED});
        } finally {
            db.close();
        }
        // stopSelf(startId) stops only if no newer start arrived in the meantime.
        stopSelf(startId);
        // Not restarted if the process dies before this returns.
        return START_NOT_STICKY;
    }
}
