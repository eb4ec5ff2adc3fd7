/*
 * When the uninstall-widgets broadcast arrives, removes the widgets of the package named in the
 * pkg extra from the launcher's widget containers and workspace.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.drawer.t9.search.TextUtil;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class UninstallWidgetsReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    UninstallWidgetsReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 卸载widget
        if ("com.daldato.dxhome.uninstall_widgets".equals(intent.getAction())) {
            handleUninstallWidgets(context, intent);
        }
    }

    /**
     * 删除相关Widget
     */
    private boolean handleUninstallWidgets(Context context, Intent intent) {
        // A null intent, a missing or empty package name, or a null launcher leave the widgets
        // unchanged.
        if (intent != null) {
            String packageName = intent.getStringExtra("pkg");
            if (TextUtil.isEmpty(packageName)) {
                return false;
            }
            if (owner.launcher != null) {
                WidgetBuilder.removeWidgets(owner.launcher.widgetContainers, packageName, owner.launcher.workspace, owner.launcher);
            }
        }
        // Returns false on every path, and onReceive does not use the result.
        return false;
    }
}
