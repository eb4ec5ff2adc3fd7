package com.nd.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AnalyticsRoutes;

/**
 * Usage analytics as the app feeds it: the Launcher's daily state events (onResume) are stored,
 * and the start-up report that the boot broadcast sends takes them to the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherAnalyticsTest {

    @Test
    public void launcherEventsGoUpWithTheStartupReportAtBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsRoutes.install();
        AnalyticsRoutes.packets().clear();
        // The SDK and LauncherPrefs keep the first application of the process; earlier tests in this
        // JVM had others (and made the Launcher's daily report of the day already).
        AppConfig.context = app;
        // Resetting the daily report time lets onResume record the daily state events again, even
        // if an earlier test in this JVM already made today's report.
        LauncherPrefs.getInstance().setDailyAnalyticsTime(0);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
        // Events are stored off the main thread. This polls for up to about 10 s (100 × 100 ms)
        // before requiring one to be pending.
        for (int i = 0; i < 100 && !EventStore.hasPending(); i++) {
            Thread.sleep(100);
        }
        assertTrue(EventStore.hasPending());

        // A first run (one id recorded), and this launcher is not the default home.
        LauncherPrefs.getInstance().getPrefs().edit().putInt("#1", 1).commit();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // The boot receiver runs on the main looper, so the broadcast takes effect only once
            // the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // This is in finally so the "#1" entry never stays in the shared prefs for later
            // tests.
            LauncherPrefs.getInstance().getPrefs().edit().remove("#1").commit();
        }

        JSONArray events = null;
        // The upload runs on another thread, so this polls for up to about 10 s until a packet
        // with action 6 shows up.
        for (int i = 0; i < 100 && events == null; i++) {
            Thread.sleep(100);
            // The packet list is filled from the upload thread, so it is scanned only while
            // holding its lock.
            synchronized (AnalyticsRoutes.packets()) {
                for (AnalyticsRoutes.Packet p : AnalyticsRoutes.packets()) {
                    if (p.action == 6) {
                        events = new JSONObject(p.body).getJSONArray("Events");
                    }
                }
            }
        }
        // The first packet recorded must carry action 5. The events come from the action-6 packet
        // found above.
        assertEquals(5, AnalyticsRoutes.packets().get(0).action);
        boolean defaultHomeEvent = false;
        for (int i = 0; i < events.length(); i++) {
            defaultHomeEvent |= events.getJSONObject(i).getInt("EventID") == 14071541;
        }
        assertTrue(defaultHomeEvent);
    }
}
