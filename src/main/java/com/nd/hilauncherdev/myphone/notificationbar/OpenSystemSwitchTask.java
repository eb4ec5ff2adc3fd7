/*
 * Delayed task posted by a tap on the more tile. When run, it opens SystemSwitchActivity using the
 * controller's context.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchActivity;

class OpenSystemSwitchTask implements Runnable {

    final NotificationBarController owner;

    OpenSystemSwitchTask(NotificationBarController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, SystemSwitchActivity.class);
        SystemUtil.startActivitySafely(owner.context, intent);
    }
}
