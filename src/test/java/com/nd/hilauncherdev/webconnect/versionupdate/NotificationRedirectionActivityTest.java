package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update button of the big update notification (UpdateNotifications) opens the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRedirectionActivityTest {

    @Test
    public void updateButtonOpensThePromptAndClearsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the same id passed as "notifyId", so the activity's cancel can be observed.
        nm.notify(R.string.application_name, new Notification());

        // The extras the update button's intent carries. The prompt must receive the URL and
        // version again under its own keys, "soft_url" and "new_version".
        Intent updateIntent = new Intent(app, NotificationRedirectionActivity.class);
        updateIntent.putExtra("action", 1);
        updateIntent.putExtra("notifyId", R.string.application_name);
        updateIntent.putExtra("url", "http://download.example/webconnect/files/dxhome-9.9.0.apk");
        updateIntent.putExtra("newVersion", "9.9.0");
        updateIntent.putExtra("content", "Faster home screen.");
        NotificationRedirectionActivity activity =
                Robolectric.buildActivity(NotificationRedirectionActivity.class, updateIntent).create().get();

        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoftUpdateDialog.class.getName(), prompt.getComponent().getClassName());
        assertEquals("9.9.0", prompt.getStringExtra("new_version"));
        assertEquals("http://download.example/webconnect/files/dxhome-9.9.0.apk", prompt.getStringExtra("soft_url"));
        // The notification named by "notifyId" must be cancelled.
        assertNull(shadowOf(nm).getNotification(R.string.application_name));
        assertTrue(activity.isFinishing());
    }
}
