package com.nd.hilauncherdev.webconnect.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Five seconds after the home screen starts, the real-time state service counts the start in data.db. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class RealTimeStateServiceTest {

    @Test
    public void launcherStartIsCounted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        // The service is expected within 5 s of start. idleFor runs the main looper's delayed
        // messages up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent started = null;
        // Drains every started service and keeps the last one for RealTimeStateService; services
        // the launcher starts for other reasons are skipped.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && RealTimeStateService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("service started", started);
        // Robolectric does not run a started service by itself, so the recorded intent is
        // delivered by hand.
        Robolectric.buildService(RealTimeStateService.class, started).create().startCommand(0, 1);

        // One row per label: a single start must count exactly 1 and stamp a positive update time.
        Cursor c = LauncherDatabase.getInstance(app).query("SELECT count, update_time FROM real_time_state WHERE label = ?",
                new String[] {RealTimeStateService.LABEL_STARTED});
        try {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertTrue(c.getLong(1) > 0);
        } finally {
            c.close();
        }
    }
}
