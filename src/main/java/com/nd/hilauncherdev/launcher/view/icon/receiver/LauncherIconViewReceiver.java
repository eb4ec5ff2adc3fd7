/*
 * Forwards each broadcast that reaches an icon view's receiver to the plugin binder the view holds
 * at that moment, passing the context, intent and view along. Broadcasts with a null intent are
 * dropped, and so are those for views that have no binder.
 */
package com.nd.hilauncherdev.launcher.view.icon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 广播接收
 */
public class LauncherIconViewReceiver extends BroadcastReceiver {

    protected LauncherIconView iconView;

    public LauncherIconViewReceiver(LauncherIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        BaseIconPlugin binder = this.iconView.getBinder();
        if (binder == null)
            return;

        // The binder is read again on every broadcast, so a binder replaced through setTag takes
        // effect without registering again.
        binder.handleBroadcast(context, intent, this.iconView);
    }

}
