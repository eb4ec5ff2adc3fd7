/*
 * Takes the packageName extra and starts a new thread running ThemeAskTask, which forwards the
 * context and name to ThemeManager2.onPackageAdded; a null intent is ignored.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

public class PandaThemeAskReceiver extends HiBroadcastStaticReceiver {
    @Override
    public void handleReceive(Context context, Intent intent) {
        if(intent != null) {
            String packageName = intent.getStringExtra("packageName");
            (new Thread(new ThemeAskTask(this, context, packageName))).start();
        }
    }
}
