package com.nd.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Idles first so the broadcast reaches the receiver. Returns null when no service was started.
     */
    private Intent nextService() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void connectivityChangeStartsTheRefreshServiceAndClearsTheAlmanacError() {
        // A stored error time lets the test see that the receiver clears it.
        PreferenceHelper.getPreferences(app, "calendarWidgetSet").edit().putString("huang_li_last_error_time", "2026-01-01 00:00:00").commit();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent started = nextService();
        assertNotNull("the manifest's receiver starts the service", started);
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        // the old error time is gone (a retry that fails again stores a new one)
        assertFalse("2026-01-01 00:00:00".equals(PreferenceHelper.getPreferences(app, "calendarWidgetSet").getString("huang_li_last_error_time", "")));
    }

    @Test
    public void nothingStartsWhileAutoUpdateIsOff() {
        // commit() writes synchronously, so the receiver already sees auto update as off.
        PreferenceHelper.getPreferences(app, "calendarWidgetSet").edit().putBoolean("weatherAutoUpdate", false).commit();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both broadcasts are sent before a single read, so null means neither of them started
        // anything.
        app.sendBroadcast(new Intent("nd.pandahome.weather.request"));

        assertNull(nextService());
    }

    @Test
    public void weatherRequestStartsTheServiceOnlyForCalendarVersionsWithoutWeather() {
        // 30 is inside 25 to 42, and 43 is the first version above that range. 361 shows that
        // higher versions start nothing either.
        installCalendar(30);
        app.sendBroadcast(new Intent("nd.pandahome.weather.request"));
        assertNull("versions 25 to 42 show weather themselves", nextService());

        installCalendar(43);
        app.sendBroadcast(new Intent("nd.pandahome.weather.request"));
        assertNotNull(nextService());

        installCalendar(361);
        app.sendBroadcast(new Intent("nd.pandahome.weather.request"));
        assertNull(nextService());
    }

    /**
     * Each call installs com.calendar.UI again with the given versionCode.
     */
    private void installCalendar(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.calendar.UI";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
