package com.sec.android.app.screencapture;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * Target of the "screenshot saved" notification: removes the notification, opens the picture
 * ("imgPath") in a viewer and closes.
 */
public class ScreenCaptureCloseNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(91);
        String imgPath = getIntent().getStringExtra("imgPath");
        // With no path the activity only clears the notification and closes.
        if (imgPath != null && !"".equals(imgPath)) {
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(Uri.parse("file://" + imgPath), "image/*");
            // The viewer is started from an activity that finishes at once, so it gets its own
            // task.
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SystemUtil.startActivitySafely(this, view);
        }
        finish();
    }
}
