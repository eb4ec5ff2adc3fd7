package com.baidu.batsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.AnalyticsRoutes;

/**
 * Crash reports as the app starts them: LauncherApplication puts BatSDK's catcher in front of the
 * launcher's crash handler, the Launcher names itself in front (onResume), and the report a crash
 * leaves goes to the crash stand-in at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherCrashReportTest {

    @Test
    public void crashUnderTheLauncherIsWrittenThenSentAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsRoutes.install();
        AnalyticsRoutes.crashReports().clear();
        // No init here: the app's own start has already put BatSDK's catcher in front.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BatSDK.CrashCatcher);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        // Resuming the Launcher names it as the front activity, which the report's "activity"
        // field shows below.
        Robolectric.buildActivity(Launcher.class, home).setup();

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        assertEquals(1, new File(app.getFilesDir(), "batsdk").list().length);
        // The launcher's own handler leaves a looper thread running; it is ended before the next
        // start.
        quitCrashHandlerLoopers();

        // The next start of the app starts the SDK again (LauncherApplication.initBatSdk).
        BatSDK.init(app, "YOUR_BATSDK_APP_KEY");
        // Waits at most about 10 seconds; if nothing arrives, get(0) below fails.
        for (int i = 0; i < 100 && AnalyticsRoutes.crashReports().isEmpty(); i++) {
            Thread.sleep(100);
        }
        JSONObject report = new JSONObject(AnalyticsRoutes.crashReports().get(0));
        assertEquals(Launcher.class.getName(), report.getString("activity"));
        assertEquals("java.lang.IllegalStateException", report.getString("exception"));
    }

    /** The launcher's own crash handler then waits in a looper of its own thread (its dialog); end it. */
    private static void quitCrashHandlerLoopers() throws InterruptedException {
        // Up to 50 tries, 100 ms apart, idling the main looper between them so the handler's
        // thread can start its looper; if none is found, it returns without failing.
        for (int i = 0; i < 50; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().getClass().getName().endsWith("crash.CrashAnalyzeThread")) {
                    looper.quit();
                    // The join waits at most 5 seconds.
                    looper.getThread().join(5000);
                    return;
                }
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
