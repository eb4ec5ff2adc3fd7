package com.baidu.dx.personalize.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The installed-themes screen as the install notification opens it: the themes and the "more" item, whose thumbnail load has no theme id. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemeManagerActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The handler is captured when the test is constructed so tearDown can put it back.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Test
    public void theScreenTheInstallNotificationOpensLoadsEveryThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> crashes = new ArrayList<>();
        // Failures on thumbnail-loading threads would otherwise be lost; they are collected and
        // asserted at the end.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String apt = TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath();
        app.sendBroadcast(new Intent(ThemeActions.INSTALL_THEME).putExtra("path", apt).putExtra("type", "0"));
        // Waits up to 100 × 50 ms for the install notification to be posted.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().size() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification installed = shadowOf(nm).getAllNotifications().get(0);

        LocalThemeManagerActivity screen = Robolectric.buildActivity(LocalThemeManagerActivity.class,
                shadowOf(installed.contentIntent).getSavedIntent()).setup().get();
        // The adapter may still be null before loading completes, so both null and a short list
        // keep the loop going.
        for (int i = 0; i < 50 && (screen.gridView.getAdapter() == null || screen.gridView.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter grid = screen.gridView.getAdapter();
        // the default theme and "more" (the screen lists theme packages, which Android 5 and later don't announce)
        assertEquals(2, grid.getCount());
        // About 1 s of further idling lets the thumbnail loads run, including the "more" item's,
        // which has no theme id.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("no crash while loading thumbnails: " + crashes, crashes.isEmpty());
    }
}
