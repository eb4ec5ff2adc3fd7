package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.bd.launcher.module.update.BaiduUpdateIntentFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The LC updater's dialog, opened by the intent the updater sends when it finds a newer version. */
@RunWith(RobolectricTestRunner.class)
public class LCSoftUpdateDialogTest {

    @Test
    public void firstFindNotifiesThenTheDialogShowsTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        Field f = BaiduUpdateIntentFactory.class.getDeclaredField("instance"); // keeps the first context
        f.setAccessible(true);
        // Setting it to null makes the next buildUpdateIntent create an instance with this test's
        // context.
        f.set(null, null);
        // The dialog below is expected to show the version and notes set here and to store the
        // version in LauncherPrefs.
        com.baidu.clientupdate.b.c info = new com.baidu.clientupdate.b.c();
        info.o = "1";
        info.a = ".apk";
        info.b = "9.9.0";
        info.c = "http://download.example/webconnect/files/dxhome-9.9.0.apk";
        info.d = "Faster home screen.";
        Intent intent = BaiduUpdateIntentFactory.buildUpdateIntent(info);
        // Resolved through the manifest. The assertion pins that the updater's intent reaches
        // LCSoftUpdateDialog, and the class is then set so Robolectric builds it.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(LCSoftUpdateDialog.class.getName(), target.activityInfo.name);
        intent.setClassName(app, target.activityInfo.name);

        // The first time it only posts the update notification.
        LCSoftUpdateDialog first = Robolectric.buildActivity(LCSoftUpdateDialog.class, intent).setup().get();
        // The first launch finishes at once and leaves exactly one notification.
        assertTrue(first.isFinishing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        // tapping the notification opens the dialog by the updater's intent
        Intent tapped = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Only the action is compared; the dialog shows the extras it receives, which are checked
        // below.
        assertEquals(intent.getAction(), tapped.getAction());
        LCSoftUpdateDialog dialog = Robolectric.buildActivity(LCSoftUpdateDialog.class,
                tapped.setClassName(app, target.activityInfo.name)).setup().get();
        assertFalse(dialog.isFinishing());
        assertEquals("9.9.0", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        assertEquals("Faster home screen.", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals("9.9.0", LauncherPrefs.getInstance().getNewVersion());
        // The close button alone must finish the dialog.
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
