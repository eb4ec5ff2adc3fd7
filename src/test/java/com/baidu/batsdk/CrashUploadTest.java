package com.baidu.batsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.batsdk.core.SyncRecord;
import com.baidu.batsdk.sender.CrashFileStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.AnalyticsRoutes;

/** Under a plain Application: the launcher's own crash handler would take the test's crash (its toast thread ends with a live looper). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashUploadTest {
    private Context app;
    private Thread.UncaughtExceptionHandler earlierHandler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the JVM's crash handler outlives each test's application: an earlier launcher start's handler would follow BatSDK's
        earlierHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so the catcher BatSDK installs has no earlier handler to pass crashes on to;
        // tearDown puts the saved one back.
        Thread.setDefaultUncaughtExceptionHandler(null);
        AnalyticsRoutes.install();
        AnalyticsRoutes.crashReports().clear();
    }

    @After
    public void tearDown() {
        // The default handler is JVM-wide, so it is restored for the tests that run after this
        // one.
        Thread.setDefaultUncaughtExceptionHandler(earlierHandler);
    }

    private File crashDir() {
        return new File(app.getFilesDir(), "batsdk");
    }

    /**
     * Retries the check every 100 ms, up to 100 times (about 10 seconds), then rethrows its last
     * failure.
     */
    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(100);
            }
        }
        throw last;
    }

    /** Start-up syncs (once a day); a crash is written by the handler BatSDK installs, and the next start sends it. */
    @Test
    public void crashIsWrittenThenSentAtNextStart() throws Exception {
        BatSDK.init(app, "YOUR_BATSDK_APP_KEY");
        BatSDK.setCollectScreenshot(true);
        // The start-up sync runs off the test thread; the crash comes only once it is recorded for
        // today.
        waitFor(() -> assertTrue(SyncRecord.isSyncedToday(app)));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // The file count is checked right after join with no wait, so the report must be written
        // before the crashing thread ends.
        crashing.join();
        String[] files = crashDir().list();
        assertEquals(1, files.length);

        BatSDK.init(app, "YOUR_BATSDK_APP_KEY");
        waitFor(() -> assertEquals(1, AnalyticsRoutes.crashReports().size()));
        JSONObject report = new JSONObject(AnalyticsRoutes.crashReports().get(0));
        assertEquals("java.lang.IllegalStateException", report.getString("exception"));
        assertTrue(report.getString("stack").contains("boom"));
        assertEquals("YOUR_BATSDK_APP_KEY", report.getString("appkey"));
        // A sent report's file is deleted.
        waitFor(() -> assertEquals(0, crashDir().list().length));
    }

    /** A report older than a week is dropped without being sent. */
    @Test
    public void staleReportIsDroppedUnsent() throws Exception {
        // Set by hand because save runs here before any init.
        AppConfig.context = app;
        // 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, one day past the week limit.
        long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        assertTrue(CrashFileStore.save(app, "{\"exception\":\"old\"}", eightDaysAgo) != null);

        BatSDK.init(app, "YOUR_BATSDK_APP_KEY");
        waitFor(() -> assertEquals(0, crashDir().list().length));
        assertTrue(AnalyticsRoutes.crashReports().isEmpty());
    }

    /** Over a mobile network nothing goes when the app allows crash uploads over Wi-Fi only. */
    @Test
    public void wifiOnlyKeepsReportsOnMobile() throws Exception {
        AppConfig.context = app;
        CrashFileStore.save(app, "{\"exception\":\"kept\"}", System.currentTimeMillis());
        AppConfig.uploadCrashOnlyWifi = true;
        try {
            BatSDK.init(app, "YOUR_BATSDK_APP_KEY");
            // Nothing should happen, so there is no event to wait for: a fixed one-second wait
            // instead.
            Thread.sleep(1000);
            assertEquals(1, crashDir().list().length);
            assertFalse(AnalyticsRoutes.crashReports().contains("{\"exception\":\"kept\"}"));
        } finally {
            // The flag is static and would carry into later tests.
            AppConfig.uploadCrashOnlyWifi = false;
        }
    }
}
