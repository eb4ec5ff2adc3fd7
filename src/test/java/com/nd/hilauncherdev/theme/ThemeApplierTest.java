package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher applies a theme through ThemeApplier's prompt when the SD card comes back and no theme has been set yet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeApplierTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws InterruptedException {
        // the apply task may still be telling the launcher's views on its thread: let it end first
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // If the task is still stuck after 10 s, await just returns false and teardown carries on.
        com.nd.hilauncherdev.kitset.util.ExecutorUtils.executeSingle(done::countDown);
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        // the prompt's apply runs on its own DialogActionThread, not on that executor: let it end too
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The thread is matched by its class name as a string. If that class is renamed, the
            // join is silently skipped.
            if (t.getClass().getName().equals("com.nd.hilauncherdev.progress.DialogActionThread")) {
                // The wait is capped at 10 s per thread, and a thread still running after that is
                // left alone.
                t.join(10000);
            }
        }
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    @Test
    public void theStoredThemeIsAppliedWhenTheSdCardIsMountedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The theme must be installed first, so that the stored path "blue" names a known theme.
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        ThemeConfig.getInstance(app).setThemePath("blue");
        // Starting the launcher registers the receiver that reacts to the media broadcasts below.
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();

        // The theme is applied when the SD card comes back, so it is unmounted first and then
        // mounted.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        // Polls up to 100 times, with 50 ms sleeps, for about 5 s. The main looper is idled each
        // round so that work posted from other threads runs.
        for (int i = 0; i < 100 && !"blue".equals(ThemeConfig.getInstance(app).getCurrentThemeId()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
    }
}
