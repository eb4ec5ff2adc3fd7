package com.nd.hilauncherdev.myphone.notificationbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickNtfBarServiceTest {

    /** The controller posts the ongoing quick-toggle notification; its wifi tile's intent, run by the service, turns wifi on. */
    @Test
    public void wifiTileTogglesWifi() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // Getting the instance right after the cancel is what the test relies on to post the
        // notification read below, under id 255.
        NotificationBarController.getInstance().cancelNotification(); // drop a controller of an earlier test
        NotificationBarController.getInstance();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(255);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the final assertion can pass only through the tile's toggle.
        wifi.setWifiEnabled(false);
        // the tile's PendingIntent (request code = tile id 3) as bound by the controller
        Intent tile = new Intent(app, QuickNtfBarService.class);
        // FLAG_NO_CREATE returns null rather than making a new PendingIntent, so a non-null result
        // shows the controller bound one with request code 3.
        PendingIntent pending = PendingIntent.getService(app, 3, tile, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(pending);
        Intent sent = shadowOf(pending).getSavedIntent();
        assertEquals(3, sent.getIntExtra("keyid", -1));
        // No flags, start id 1; the service receives the saved intent carrying keyid 3.
        Robolectric.buildService(QuickNtfBarService.class, sent).create().startCommand(0, 1);
        assertTrue(wifi.isWifiEnabled());
    }
}
