/*
 * Runnable that checks whether root is granted and posts the result to the activity's handler as
 * message code 1, which updates the root status text.
 */
package com.nd.hilauncherdev.menu;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.RootUtil;

class RootCheckTask implements Runnable {

    final SystemSettingsActivity activity;

    RootCheckTask(SystemSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Boolean isRoot = RootUtil.isRootGranted(activity);

        Message message = new Message();
        // Code 1 is the only case RootStatusHandler acts on, and obj carries the boxed result.
        message.what = 1;
        message.obj = isRoot;
        this.activity.handler.sendMessage(message);

    }
}
