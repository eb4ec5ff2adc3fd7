package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.RequestSchemes;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.wallpaper.locker.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandInServer;
import standin.WebconnectRoutes;

/**
 * The self-update check (the updater UpdateManagerFactory hands out) against the stand-in update
 * server, whose newest build is stubs/data/webconnect/update.json (version 9.9.0, code 990).
 */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateManagerTest {

    @Rule
    public final StandInTrust trust = new StandInTrust();

    private Application app;
    private SoftUpdateManager manager;

    @Before
    public void setUp() throws Exception {
        WebconnectRoutes.install();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // The manager is a process-wide singleton: each test gets a fresh one on this application.
        Field instance = SoftUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = SoftUpdateManager.getInstance(app, new Handler(Looper.getMainLooper()));
    }

    private void installedVersionCode(int code) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = code;
        info.versionName = "1." + code;
    }

    /** Runs the check off the main thread, as the app's callers do, and lets the main looper work. */
    private void check(final Runnable check) throws Exception {
        Thread worker = new Thread(check);
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void periodicCheckNotifiesOfTheNewerVersionWithTheUpdateDialogIntent() throws Exception {
        installedVersionCode(100);
        check(() -> manager.checkForUpdate(false));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(R.string.application_name);
        assertNotNull(notification);
        Intent dialog = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SoftUpdateDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("9.9.0", dialog.getStringExtra("new_version"));
        assertEquals("http://download.example/webconnect/files/dxhome-9.9.0.apk", dialog.getStringExtra("soft_url"));
        assertTrue(dialog.getStringExtra("content").startsWith("Faster home screen."));
    }

    @Test
    public void upToDateClientIsNotNotifiedAndTheAskedCheckSaysSo() throws Exception {
        installedVersionCode(990);
        check(() -> manager.checkForUpdate(false));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(R.string.application_name));

        check(() -> manager.checkForUpdate(true));
        assertEquals(app.getString(R.string.soft_update_not_found_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usersOwnCheckDownloadsTheNewApkThroughTheDownloadService() throws Exception {
        installedVersionCode(100);
        ScreenPictures.bindDownloadService();

        check(() -> manager.checkForUpdate());

        File apk = new File(LauncherApp.apkSaveDir, "dxhome-9.9.0");
        long end = System.currentTimeMillis() + 15000;
        while (!apk.exists() && System.currentTimeMillis() < end) {
            // The request waits (1.5 s steps) for the service binding, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        byte[] served = Files.readAllBytes(StandInServer.data("webconnect/files/dxhome-9.9.0.apk").toPath());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    /** The check whose answer names the APK to install is asked for over HTTPS. */
    @Test
    public void updateCheckIsAskedForOverHttps() throws Exception {
        installedVersionCode(100);
        assertEquals(Arrays.asList("https"), RequestSchemes.askedDuring(
                uri -> "/index.ashx".equals(uri.getPath()), () -> check(() -> manager.checkForUpdate(false))));
    }
}
