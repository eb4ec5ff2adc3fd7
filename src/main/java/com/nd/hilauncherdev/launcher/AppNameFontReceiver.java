/*
 * Handles the two app-name font broadcasts it is registered for: a font change is saved and then
 * re-sent as a refresh broadcast, and a refresh tells the menu dialog that its data changed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.events.ListenerRegistry;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;
import com.nd.hilauncherdev.settings.LauncherSettings;

class AppNameFontReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    AppNameFontReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT")) {
                String fontPath = intent.getStringExtra("fontStylePath");
                LauncherSettings.getInstance2().setFontStyle(fontPath);
                // The same intent, still carrying its fontStylePath extra, is re-sent under the
                // refresh action, so this receiver gets it again and takes the branch below.
                intent.setAction("nd.panda.action.internal.refresh.app.name");
                owner.launcher.sendBroadcast(intent);
            } else if (intent.getAction().equals("nd.panda.action.internal.refresh.app.name")) {
                owner.launcher.getMenuDialog().notifyMenuDataChanged();
            }
            // Listeners are notified for every non-null intent, whichever of the two actions it
            // carries.
            ListenerRegistry.getInstance().notifyListeners();
        }
    }
}
