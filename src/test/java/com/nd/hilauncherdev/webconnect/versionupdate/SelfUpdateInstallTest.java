package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The update notification's dialog downloads the new APK; once it is there, "Update" opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateInstallTest {

    @Rule
    public final StandInTrust trust = new StandInTrust();

    @Test
    public void finishedUpdateOpensTheInstallerInsteadOfDownloadingAgain() throws Exception {
        StandInServer.get();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ScreenPictures.bindDownloadService();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 100;
        installed.versionName = "1.100";
        Field instance = SoftUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File apk = new File(AppContextHolder.downloadDir, "dxhome-9.9.0");
        apk.delete();

        Thread check = new Thread(() -> SoftUpdateManager.getInstance(app, new Handler(Looper.getMainLooper())).checkForUpdate(false));
        check.start();
        check.join();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(R.string.application_name);
        Intent prompt = shadowOf(notification.contentIntent).getSavedIntent();

        Robolectric.buildActivity(SoftUpdateDialog.class, prompt).setup().get().findViewById(R.id.btn_update).performClick();
        for (int i = 0; i < 300 && !apk.isFile(); i++) {
            // The request waits (1.5 s steps) for the service binding, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildActivity(SoftUpdateDialog.class, prompt).setup().get().findViewById(R.id.btn_update).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer opened", installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
    }
}
