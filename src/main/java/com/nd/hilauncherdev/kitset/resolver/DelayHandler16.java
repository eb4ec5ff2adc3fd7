package com.nd.hilauncherdev.kitset.resolver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Message 0 polls the top task until the platform chooser is shown, then posts the overlay 700 ms
 * later.
 */
class DelayHandler16 extends Handler {
    private int pollCount = 0;

    final ResolverActivity16 owner;

    DelayHandler16(ResolverActivity16 resolverActivity16) {
        this.owner = resolverActivity16;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // poll until the system chooser is on top, then show the overlay
                if (pollCount <= 25) {
                    ++pollCount;
                    try {
                        ActivityManager activityManager = ((ActivityManager) owner.getSystemService(Context.ACTIVITY_SERVICE));
                        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                        if ((tasks != null) && (!tasks.isEmpty())) {
                            if ("com.android.internal.app.ResolverActivity".equals(tasks.get(0).topActivity.getClassName()))
                                owner.handler.postDelayed(owner.showOverlayRunnable, 700L);
                            else
                                sendEmptyMessageDelayed(0, 200L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            default:
                break;
        }
    }
}
