package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.format.DateUtils;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.StandInTrust;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.wallpaper.locker.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;

import standin.KitsetRoutes;
import standin.WebconnectRoutes;

/**
 * The periodic self-update check: started as the launcher starts it, the service sets its next
 * alarm 18 hours on and checks the stand-in; when that alarm's intent comes, it checks again.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateServiceTest {

    /** The switch document is fetched over HTTPS. */
    @Rule
    public final StandInTrust trust = new StandInTrust();

    @Test
    public void startSetsTheNextAlarmAndTheAlarmsIntentRunsTheCheck() throws Exception {
        // The updater is the one UpdateManagerFactory picks by the kitset switch config.
        KitsetRoutes.install();
        WebconnectRoutes.install();
        Field instance = SoftUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 100;
        info.versionName = "1.100";
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        long before = ShadowSystem.currentTimeMillis(); // the clock the app reads
        // The last check was more than three days ago.
        LauncherPrefs.getInstance().setLastDetectUpgradeTime(before - 4 * DateUtils.DAY_IN_MILLIS);
        Robolectric.buildService(SoftUpdateService.class, new Intent(app, SoftUpdateService.class)).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent target = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (target != null && target.getComponent() != null
                    && SoftUpdateService.class.getName().equals(target.getComponent().getClassName())) {
                alarm = a;
            }
        }
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 18 hours on, to the second (android.text.format.Time)
        assertTrue(alarm.getTriggerAtMs() >= before - 1000 + 18 * DateUtils.HOUR_IN_MILLIS);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        waitForNotification(nm);

        // Days later, the alarm's intent starts the service, which checks again.
        nm.cancelAll();
        LauncherPrefs.getInstance().setLastDetectUpgradeTime(before - 4 * DateUtils.DAY_IN_MILLIS);
        Robolectric.buildService(SoftUpdateService.class, fired).create().startCommand(0, 2);
        waitForNotification(nm);
    }

    /** The check runs on a worker; the newer version on the stand-in is announced in a notification. */
    private static void waitForNotification(NotificationManager nm) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(R.string.application_name) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shadowOf(nm).getNotification(R.string.application_name));
    }
}
