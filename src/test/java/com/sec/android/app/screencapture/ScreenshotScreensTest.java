package com.sec.android.app.screencapture;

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
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotScreensTest {

    /**
     * Writes a 40×60 PNG to a fixed path under the public DCIM folder, overwriting it on each
     * call, and returns the absolute path.
     */
    private static String savedScreenshot() throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Daldato/shot.png");
        // FileOutputStream does not create missing folders, so the parent is made first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The saved-screenshot screen, started as ScreenshotSaver.notifyAndOpen starts it, posts the
     * notification; its tap opens the close screen, which removes it and opens the picture.
     */
    @Test
    public void savedScreenshotNotifiesAndTapOpensPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = savedScreenshot();
        Intent intent = new Intent();
        intent.setClass(app, ScreenCaptureAnimationActivity.class);
        intent.putExtra("imgPath", path);
        Robolectric.buildActivity(ScreenCaptureAnimationActivity.class, intent).setup();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 91; the close screen must later remove the same id.
        Notification notification = shadowOf(nm).getNotification(91);
        assertNotNull(notification);
        // The PendingIntent's saved intent is read and replayed into the close screen rather than
        // sent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScreenCaptureCloseNotificationActivity.class.getName(), tap.getComponent().getClassName());

        ScreenCaptureCloseNotificationActivity close =
                Robolectric.buildActivity(ScreenCaptureCloseNotificationActivity.class, tap).setup().get();
        assertNull(shadowOf(nm).getNotification(91));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + path, view.getDataString());
        assertTrue(close.isFinishing());
    }

    /** Without a picture path the screen closes and posts nothing. */
    @Test
    public void missingPathClosesWithoutNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // No imgPath extra: the screen must finish during setup and post nothing under 91.
        Intent intent = new Intent(app, ScreenCaptureAnimationActivity.class);
        ScreenCaptureAnimationActivity activity =
                Robolectric.buildActivity(ScreenCaptureAnimationActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(91));
    }

    /**
     * The no-root helper screen, opened as the launcher's guide button opens it: an installed tool
     * shows "start" and its row starts the tool.
     */
    @Test
    public void noRootScreenStartsInstalledTool() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo tool = new PackageInfo();
        // Only plan2's package is installed, so plan2 shows the start text and plan1 must not.
        tool.packageName = "com.baidu.easyroot";
        shadowOf(app.getPackageManager()).installPackage(tool);

        Intent intent = new Intent();
        intent.setClass(app, NoRootRecommendSoftwareActivity.class);
        ActivityController<NoRootRecommendSoftwareActivity> controller =
                Robolectric.buildActivity(NoRootRecommendSoftwareActivity.class, intent).setup();
        NoRootRecommendSoftwareActivity activity = controller.get();

        String start = app.getString(R.string.no_root_recommend_software_activity_start);
        assertEquals(start, ((TextView) activity.findViewById(R.id.plan2_start_text)).getText().toString());
        assertTrue(!start.equals(((TextView) activity.findViewById(R.id.plan1_start_text)).getText().toString()));

        // The tap must start that package's SplashActivity by explicit component.
        activity.findViewById(R.id.plan2_start).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.easyroot.SplashActivity", started.getComponent().getClassName());
    }
}
