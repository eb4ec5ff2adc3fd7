package com.baidu.dx.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyWeekCalendarForwardTest {

    /** The screen the week notification's tap opens, by the notification's own intent. */
    private Intent tapTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotifyWeekCalendar.setNotification(app);
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The intent saved in the notification's PendingIntent, started as a tap would start it.
        Intent tap = shadowOf(shadowOf(manager).getNotification(NotifyWeekCalendar.INSISTENT_NOTIFY_ID).contentIntent).getSavedIntent();
        NotifyWeekCalendarForward forward = Robolectric.buildActivity(NotifyWeekCalendarForward.class, tap).setup().get();
        // The forward screen only starts another activity; that started intent is the result.
        return shadowOf(forward).getNextStartedActivity();
    }

    @Test
    public void opensTheRecommendationWhenTheCalendarAppIsMissing() {
        // No package is installed in a fresh test package manager, so the recommendation opens.
        assertEquals(CalendarRecommend.class.getName(), tapTheNotification().getComponent().getClassName());
    }

    @Test
    public void opensTheCalendarAppWhenItIsInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = CalendarRecommend.PKG_365;
        // Registers the package so the forward screen finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        Intent opened = tapTheNotification();

        assertEquals(CalendarRecommend.PKG_365, opened.getComponent().getPackageName());
        assertEquals(CalendarRecommend.MAIN_365, opened.getComponent().getClassName());
    }
}
