package com.nd.hilauncherdev.kitset.resolver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Message 1 checks the top task every 100 ms, with no limit, while the platform chooser stays on
 * top.
 */
class SpiritDismissHandler extends Handler {
    final SpiritView spiritView;

    SpiritDismissHandler(SpiritView view) {
        this.spiritView = view;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // poll until the system chooser leaves the top, then remove the overlay
                try {
                    ActivityManager activityManager = ((ActivityManager) spiritView.context.getSystemService(Context.ACTIVITY_SERVICE));
                    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                    if ((tasks != null) && (!tasks.isEmpty())) {
                        if ("com.android.internal.app.ResolverActivity".equals(tasks.get(0).topActivity.getClassName()))
                            sendEmptyMessageDelayed(1, 100L);
                        else
                            spiritView.handler.post(spiritView.dismissRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }
}
