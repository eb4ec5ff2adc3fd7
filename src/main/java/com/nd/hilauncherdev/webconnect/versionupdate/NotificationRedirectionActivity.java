/*
 * Serves as the target of an update notification tap: it reads an action and a notifyId extra, and
 * every branch ends by finishing the activity. Action 0 only cancels the notification. Action 1
 * opens an update screen, then cancels the notification. That screen is built by
 * BaiduUpdateIntentFactory when the lcupdate_info extra is present, and otherwise by
 * SoftUpdateManager from url, newVersion, content and smart_update_info. A missing extra or any
 * other action only finishes.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.bd.launcher.module.update.BaiduUpdateIntentFactory;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;

public class NotificationRedirectionActivity extends HiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        int action = intent.getIntExtra("action", -1);
        final int notifyId = intent.getIntExtra("notifyId", -1);

        // -1 is the default for both extras, so a missing action or notifyId ends here.
        if (action == -1 || notifyId == -1) {
            finish();
            return;
        }

        if (action == 0 || action == 1) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (action == 0) {
                notificationManager.cancel(notifyId);
                finish();
            } else {
                if (intent.hasExtra("lcupdate_info")) {
                    com.baidu.clientupdate.b.c lcUpdateInfo = null;
                    try {
                        lcUpdateInfo = (com.baidu.clientupdate.b.c) intent.getSerializableExtra("lcupdate_info");

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // A failed or null read finishes without cancelling, so the notification stays
                    // in the tray.
                    if(lcUpdateInfo==null)
                    {
                        finish();
                        return;
                    }
                    startActivity(BaiduUpdateIntentFactory.buildUpdateIntent(lcUpdateInfo));
                } else {
                    startActivity(SoftUpdateManager.createUpdateIntent(this,
                            intent.getStringExtra("url"),
                            intent.getStringExtra("newVersion"),
                            intent.getStringExtra("content"),
                            (SmartUpdateInfo) intent.getSerializableExtra("smart_update_info")));
                }
                // The notification is cancelled only after the update screen has been started.
                notificationManager.cancel(notifyId);
                finish();
            }
        } else {
            finish();
        }
    }

}
