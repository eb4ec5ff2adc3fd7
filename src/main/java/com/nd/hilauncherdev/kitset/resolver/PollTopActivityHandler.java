package com.nd.hilauncherdev.kitset.resolver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Polls the top task every 200 ms, at most 26 times (about 5 seconds), until the system chooser is
 * in front.
 */
class PollTopActivityHandler extends Handler {

    final ResolverActivity14 activity;
    private int pollCount = 0;

    PollTopActivityHandler(ResolverActivity14 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                if(pollCount>25)
                    break;

                pollCount++;

                try {
                    ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    // getRunningTasks is deprecated and restricted from API 21. It only suits the
                    // older versions this path targets.
                    List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);

                    // An empty result ends polling without scheduling another check.
                    if (rti == null || rti.isEmpty()) {
                        break;
                    }

                    String ref = rti.get(0).topActivity.getClassName();

                    if ("com.android.internal.app.ResolverActivity".equals(ref)) {
                        // Waits a further 700 ms so the chooser's layout is stable before the
                        // overlay is drawn.
                        activity.handler.postDelayed(activity.showOverlayRunnable, 700);
                    } else {
                        sendEmptyMessageDelayed(0, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }
}
