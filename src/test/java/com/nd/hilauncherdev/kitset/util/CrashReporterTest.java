package com.nd.hilauncherdev.kitset.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.KitsetRoutes;

/** A crash soon after the launcher starts is sent, with the stack trace and the client version, as an error report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class CrashReporterTest {

    @Test
    public void crashAfterStartIsReportedToTheServer() throws Exception {
        KitsetRoutes.install();
        // Earlier reports are cleared, so index 0 below is this test's crash.
        KitsetRoutes.errorReports.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        // The launcher starts first, so its crash handler is in place before the thread throws.
        Robolectric.buildActivity(Launcher.class, home).setup();

        // The uncaught exception reaches the default handler on the dying thread, and join returns
        // only after that handler has run.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("kitset boom");
        });
        crashing.start();
        crashing.join();
        // The report is sent asynchronously, so this waits up to 10 s.
        for (int i = 0; i < 100 && KitsetRoutes.errorReports.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The crash handler's looper is ended before the asserts, so it is ended even when an
        // assert fails.
        quitCrashHandlerLooper();

        assertTrue("error report received", !KitsetRoutes.errorReports.isEmpty());
        String report = KitsetRoutes.errorReports.get(0);
        assertTrue(report, report.contains("kitset boom"));
        assertTrue(report, report.contains("client-version:"));
    }

    /** The launcher's crash handler then waits in a looper of its own thread (its dialog); end it. */
    private static void quitCrashHandlerLooper() throws InterruptedException {
        // Searches up to 50 times, 100 ms apart, for the looper of a thread whose class name ends
        // in crash.CrashAnalyzeThread. It quits that looper and waits up to 5 s for the thread to
        // end. If none is found, it returns without failing.
        for (int i = 0; i < 50; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().getClass().getName().endsWith("crash.CrashAnalyzeThread")) {
                    looper.quit();
                    looper.getThread().join(5000);
                    return;
                }
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
