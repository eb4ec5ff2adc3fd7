/*
 * On screen off, opens the private-zone LockScreenActivity when private_zone_config holds an owner
 * id other than -1 and password validation is enabled.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class PrivateZoneLockReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    PrivateZoneLockReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 用户打开了私密空间，并且需要密码才能打开
        if (-1L != owner.launcher.getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getLong("key_cur_mode_owner_id",
                -1L) && owner.launcher.getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).getBoolean("settings_enable_pwd_validate", false)) {
            Intent intent2 = new Intent();
            // The target is named by a class string inside the launcher's own package, so it
            // resolves only if that activity is declared there.
            intent2.setClassName(owner.launcher, "com.nd.hilauncherdev.privatezone.LockScreenActivity");
            // The lock screen opens in a new task, and SystemUtil.startActivitySafely starts it.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.nd.hilauncherdev.kitset.util.SystemUtil.startActivitySafely(owner.launcher, intent2);
        }
    }
}
